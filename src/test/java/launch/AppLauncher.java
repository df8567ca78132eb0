package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirerel.btsworldsarmy.SplashActivity;
import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppState;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start here, with Robolectric as its host (left out of the plain test run; the README
 * starts it). It does Android's part: points the app at the backend from the system properties
 * api.url, config.url and image.url, starts MyApplication and the launcher SplashActivity, runs the main looper
 * while the app's tasks finish, and follows each activity the app starts, printing every screen
 * (activity, title, the texts shown) and saving it as target/screens/NN-Name.png. Where a screen
 * waits for the user (the intro, the login), it takes the guest's way: its Skip button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static final String[] GUEST_STEPS = {"skip", "button_skip"};

    @Test
    public void launch() throws Exception {
        AppState.apiUrl = System.getProperty("api.url", AppState.apiUrl);
        AppConfig.jsonUrl = System.getProperty("config.url", AppConfig.jsonUrl);
        AppConfig.imageUrl = System.getProperty("image.url", AppConfig.imageUrl);
        Robolectric.setupContentProvider(PicassoProvider.class);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 1; screen != null && n <= 8; n++) {
            Intent next = settle(screen);
            show(n, screen);
            if (next == null) {
                next = guestStep(screen);
            }
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("The app hands on: " + next);
                }
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the looper until the screen starts another one or stays still for 4 s (20 s at most). */
    private static Intent settle(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000, still = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < Math.min(end, still)) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static Intent guestStep(Activity screen) throws InterruptedException {
        for (String name : GUEST_STEPS) {
            for (String pkg : new String[]{screen.getPackageName(), "com.github.paolorotolo.appintro"}) {
                View button = screen.findViewById(screen.getResources().getIdentifier(name, "id", pkg));
                if (button != null && button.isShown()) {
                    System.out.println("  (the user presses " + name + ")");
                    button.performClick();
                    return settle(screen);
                }
            }
        }
        return null;
    }

    private static void show(int n, Activity screen) throws Exception {
        System.out.println("== Screen " + n + ": " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
