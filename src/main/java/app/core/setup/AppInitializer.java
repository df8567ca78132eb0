package app.core.setup;

import android.app.Application;

import com.squareup.picasso.Picasso;

/**
 * What the app sets up before its first screen.
 */
public class AppInitializer {

    /**
     * Gives Picasso its context here, so every screen's Picasso.get() works even where Picasso's
     * own start-up provider has not run. A process that creates its Application more than once (a
     * test host) finds the instance already set, and keeps it.
     */
    public static void init(Application app) {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // Set by an earlier Application of this process.
        }
    }
}
