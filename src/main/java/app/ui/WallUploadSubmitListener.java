/*
 * Checks the wallpaper upload form when the button is tapped and calls UploadFragment.upload. The
 * checks run in order: sign-in, network, then a selected image.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppState;

/** Listener for upload button click */
class WallUploadSubmitListener implements View.OnClickListener {
    final UploadFragment wallUploadFragment;

    WallUploadSubmitListener(UploadFragment fragment) {
        this.wallUploadFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A user who is not signed in is handed to netHelper.onLogoutClick instead of getting an
        // error message.
        if (AppState.loggedIn) {
            if (wallUploadFragment.netHelper.isNetworkAvailable()) {
                // An empty imagePath means no wallpaper has been picked yet, so the user is asked
                // to select one.
                if (wallUploadFragment.imagePath.equals("")) {
                    Toast.makeText(wallUploadFragment.getActivity(), wallUploadFragment.getActivity().
                            getResources().getString(R.string.select_wallpaper), Toast.LENGTH_SHORT).show();
                } else {
                    // The image is the only field this listener requires.
                    wallUploadFragment.upload();
                }
            } else {
                Toast.makeText(wallUploadFragment.getActivity(), wallUploadFragment.getResources().
                        getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            wallUploadFragment.netHelper.onLogoutClick();
        }
    }
}
