/*
 * Switches UploadRingFragment between its two ringtone sources from the type spinner: position 0
 * ("Local") sets sourceType to "local" and shows the local section, and any other position sets
 * "server_url" and shows the URL section. upload and SubmitClickListener both branch on
 * sourceType.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

class SourceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadRingFragment fragment;

    SourceSpinnerListener(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.sourceType = "local";
            fragment.urlLayout.setVisibility(View.GONE);
            fragment.localLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.sourceType = "server_url";
            fragment.urlLayout.setVisibility(View.VISIBLE);
            fragment.localLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
