/*
 * Reports a ringtone upload's outcome on UploadRingFragment: onStart sets the shared dialog to the
 * uploading text and shows it, and onResult dismisses it after handling the reply while the
 * fragment still has an activity.
 */
package app.ui;

import com.prirerel.btsworldsarmy.R;

import app.callback.ResultCallback;

class RingUploadCallback implements ResultCallback {
    final UploadRingFragment fragment;

    RingUploadCallback(UploadRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, String status, String msg) {
        if (fragment.getActivity() != null) {
            if (result.equals("1")) {
                // Status "1" is success: the server's msg is shown and the form, picked ringtone
                // and thumbnail are reset so the next upload starts empty; "-1" raises an
                // unauthorized-access alert; any other status only shows msg.
                switch (status) {
                    case "1":
                        fragment.api.showToast(msg);
                        fragment.tagsEdit.setText("");
                        fragment.duration = "";
                        fragment.ringTitle = "";
                        fragment.ringUrl = "";
                        // With thumbPath empty again, SubmitClickListener refuses the next submit
                        // until a new thumbnail is picked.
                        fragment.thumbPath = "";
                        fragment.thumbView.setImageBitmap(null);
                        fragment.ringNameText.setText("");
                        fragment.ringUrlEdit.setText("");
                        fragment.titleEdit.setText("");
                        fragment.durationEdit.setText("");
                        break;
                    case "-1":
                        fragment.api.showAlertDialog(fragment.getString(R.string.error_unauth_access), msg);
                        break;
                    default:
                        fragment.api.showToast(msg);
                        break;
                }

            } else {
                fragment.api.showToast(fragment.getString(R.string.err_server));
            }
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        fragment.progressDialog.setMessage(fragment.getString(R.string.uploading));
        fragment.progressDialog.show();
    }
}
