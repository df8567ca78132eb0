/*
 * Handles the upload request result for UploadVideoFragment. It shows the dialog with the
 * uploading text when the request starts and reports the outcome. On success it clears the form so
 * the next upload starts blank.
 */
package app.ui;

import com.prirerel.btsworldsarmy.R;

import app.callback.ResultCallback;

class UploadResponseHandler implements ResultCallback {
    final UploadVideoFragment uploadFragment;

    UploadResponseHandler(UploadVideoFragment fragment) {
        this.uploadFragment = fragment;
    }

    @Override
    public void onStart() {
        // Replaces the loading text that the dialog got in onCreateView.
        uploadFragment.progressDialog.setMessage(uploadFragment.getString(R.string.uploading));
        uploadFragment.progressDialog.show();
    }

    @Override
    public void onResult(String success, String authentication, String message) {
        // A detached fragment is skipped entirely, including the dismiss.
        if (uploadFragment.getActivity() != null) {
            if (success.equals("1")) {
                // Authentication is only read when success is "1"; any other success value gives
                // the generic server error toast.
                switch (authentication) {
                    // "1" counts as accepted. The server message is shown, and the text fields,
                    // the stored path, name, URL and duration values and the thumbnail preview are
                    // reset.
                    case "1":
                        uploadFragment.apiClient.showToast(message);

                        uploadFragment.tagsInput.setText("");
                        uploadFragment.duration = "";
                        uploadFragment.videoName = "";
                        uploadFragment.videoUrl = "";
                        // Setting thumbPath back to "" makes UploadVideoSubmitListener ask for a
                        // thumbnail again before the next upload.
                        uploadFragment.thumbPath = "";
                        uploadFragment.thumbView.setImageBitmap(null);
                        uploadFragment.videoNameText.setText("");
                        uploadFragment.urlInput.setText("");
                        uploadFragment.titleInput.setText("");
                        uploadFragment.durationInput.setText("");

                        break;
                    // "-1" is treated as refused access and shown as an alert instead of a toast.
                    case "-1":
                        uploadFragment.apiClient.showAlertDialog(uploadFragment.getString(R.string.error_unauth_access), message);
                        break;
                    // Any other value only shows the message; the form is kept so the user can try
                    // again.
                    default:
                        uploadFragment.apiClient.showToast(message);
                        break;
                }
            } else {
                uploadFragment.apiClient.showToast(uploadFragment.getString(R.string.err_server));
            }
            // Closes the non-cancelable dialog for every outcome while attached.
            uploadFragment.progressDialog.dismiss();
        }
    }
}
