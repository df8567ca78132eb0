/*
 * Applies a ringtone-list result to RingtoneListFragment. A success fills the list, an
 * unauthorized status shows an alert, and a failure shows the server error; each case where the
 * fragment is still added ends by hiding the progress bar.
 */
package app.ui;

import android.view.View;

import com.prirerel.btsworldsarmy.R;

import java.util.ArrayList;

import app.common.interfaces.RingtoneLoadCallback;
import app.model.RingtoneItem;

class RingtoneLoadListener implements RingtoneLoadCallback {
    final RingtoneListFragment fragment;

    RingtoneLoadListener(RingtoneListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(String response, String authStatus, String error_msg,
                                  ArrayList<RingtoneItem> mRingtoneList) {
        // A reply that arrives after the user left the screen finds the fragment detached, where
        // getString would throw; there is nothing left to show it on.
        if (!fragment.isAdded()) {
            return;
        }

        if (response.equals("1")) {

            // "-1" marks an unauthorized reply; any other value, including "0" when no status was
            // sent, shows the items.
            if (!authStatus.equals("-1")) {
                fragment.items.addAll(mRingtoneList);
                // Set before setupAdapter, so a valid but empty result shows the no-ringtones
                // text.
                fragment.errorMessage = fragment.getString(R.string.error_no_ring_found);
                fragment.setupAdapter();
            } else {
                fragment.errorMessage = error_msg;
                // The server's message becomes both the alert's body and the empty view's text.
                fragment.netHelper.showAlertDialog(fragment.getString(R.string.error_unauth_access), error_msg);
                fragment.updateEmptyState();
            }
        } else {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.updateEmptyState();
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // While loading, the list and the empty view are both hidden, so only the progress bar
        // shows.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.recycler.setVisibility(View.GONE);
    }
}
