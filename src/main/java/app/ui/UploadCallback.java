package app.ui;

import android.app.ProgressDialog;

import com.prirerel.btsworldsarmy.R;

import app.callback.ResultCallback;

/**
 * Reports an image upload: shows progress, then clears the form on success or shows the server
 * message.
 */
class UploadCallback implements ResultCallback {
    ProgressDialog progressDialog;
    final UploadFragment fragment;

    UploadCallback(UploadFragment uploadFragment) {
        this.fragment = uploadFragment;
    }

    @Override
    public void onStart() {
        // Indeterminate and user-cancelable; the dialog is kept so onResponse can dismiss it.
        this.progressDialog = ProgressDialog.show(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.upload_image), "Please wait...", true, true);
        this.progressDialog.show();
    }

    @Override
    public void onResult(String response_code, String valid_code, String error_msg) {
        if (this.fragment.getActivity() != null) {
            if (response_code.equals("1")) {
                // string switch on valid_code: "1" -> 0, "-1" -> 1
                char c = 65535;
                int hashCode = valid_code.hashCode();
                if (hashCode != 49) {
                    if (hashCode == 1444 && valid_code.equals("-1")) {
                        c = 1;
                    }
                } else if (valid_code.equals("1")) {
                    c = 0;
                }
                // Only code "1" resets the description and preview, so any other result keeps the
                // user's input.
                if (c == 0) {
                    this.fragment.netHelper.showToast(error_msg);
                    this.fragment.descriptionField.setText("");
                    this.fragment.previewImage.setImageBitmap(null);
                } else if (c != 1) {
                    this.fragment.netHelper.showToast(error_msg);
                } else {
                    this.fragment.netHelper.showAlertDialog(this.fragment.getString(R.string.error_unauth_access), error_msg);
                }
            } else {
                this.fragment.netHelper.showToast(this.fragment.getString(R.string.err_server));
            }
            // Dismissal happens only while the fragment is attached.
            this.progressDialog.dismiss();
        }
    }
}
