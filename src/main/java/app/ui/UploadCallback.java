/*
 * Reports an image upload back to UploadFragment. onStart opens a progress dialog, and onResult
 * shows a toast or alert for the outcome, clears the form on success and closes the dialog.
 * onResult dismisses the dialog that onStart created, so onStart must run first.
 */
package app.ui;

import android.app.ProgressDialog;

import com.prirerel.btsworldsarmy.R;

import app.callback.ResultCallback;

class UploadCallback implements ResultCallback {
    ProgressDialog progressDialog;
    final UploadFragment fragment;

    UploadCallback(UploadFragment uploadFragment) {
        this.fragment = uploadFragment;
    }

    @Override
    public void onStart() {
        // The dialog is indeterminate and cancelable, so the user can dismiss it; this does not
        // stop the task.
        this.progressDialog = ProgressDialog.show(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.upload_image), "Please wait...", true, true);
        this.progressDialog.show();
    }

    @Override
    public void onResult(String response_code, String valid_code, String error_msg) {
        if (this.fragment.getActivity() != null) {
            if (response_code.equals("1")) {
                // A valid_code of "1" means success and "-1" means unauthorised; any other value
                // shows the server's message as a toast.
                switch (valid_code) {
                    case "1":
                        this.fragment.netHelper.showToast(error_msg);
                        // On success the description and preview are cleared, so the form is ready
                        // for another upload.
                        this.fragment.descriptionField.setText("");
                        this.fragment.previewImage.setImageBitmap(null);
                        break;
                    case "-1":
                        this.fragment.netHelper.showAlertDialog(this.fragment.getString(R.string.error_unauth_access), error_msg);
                        break;
                    default:
                        this.fragment.netHelper.showToast(error_msg);
                        break;
                }
            } else {
                this.fragment.netHelper.showToast(this.fragment.getString(R.string.err_server));
            }
            this.progressDialog.dismiss();
        }
    }
}
