package app.core.listeners;

/**
 * Follows a file download run by RingtoneDownloadTask.
 */
public interface DownloadProgressListener {

    /**
     * Called on the UI thread before the download starts.
     */
    void onStart();

    /**
     * Called on the UI thread as the download goes on.
     *
     * @param percent how much is done, 0 to 100
     */
    void onProgress(int percent);

    /**
     * Called on the UI thread when the download is over.
     *
     * @param status "1" if the file was saved, else "0"
     */
    void onComplete(String status);
}
