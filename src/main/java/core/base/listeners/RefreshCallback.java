package core.base.listeners;

/**
 * Told by ConsentManager when the consent check is over, so the screen can (re)load its ads.
 */
public interface RefreshCallback {

    /**
     * Called once the consent status is known or the consent form is closed.
     */
    void onRefresh();
}
