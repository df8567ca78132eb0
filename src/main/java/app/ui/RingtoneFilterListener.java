/*
 * Forwards each change of the search text to the ringtone fragment's adapter filter and refreshes
 * the list.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class RingtoneFilterListener implements SearchView.OnQueryTextListener {
    final RingtoneFragment fragment;

    RingtoneFilterListener(RingtoneFragment ringtoneFragment) {
        this.fragment = ringtoneFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's own default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.fragment.adapter.getFilter().filter(newText);
        this.fragment.adapter.notifyDataSetChanged();
        return true;
    }
}
