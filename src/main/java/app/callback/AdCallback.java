package app.callback;

/**
 * Continues a user action once the interstitial ad (if any) is over.
 */
public interface AdCallback {

    /**
     * Called by AppHelper.showAdThenCallback after the ad closes, or at once when no ad is shown.
     *
     * @param position the list position the action was started for
     * @param type     what to do next: "", "video", "ringtone", "download", "share" or "play"
     */
    void onItemClick(int position, String type);
}
