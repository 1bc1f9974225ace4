/*
 * Drives the app under Robolectric with no user input and writes to standard output a log of every
 * screen and dialog it reaches. The settings server's address goes in through a system property,
 * and a media content provider is registered under the "media" authority. A polling loop then
 * follows the app from the splash onward, and the server is stopped however the loop ends.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelix.newvideoplayer.SplashExit.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.MediaStoreProvider;
import settings.SettingsServer;

/**
 * The start: plays the host. It starts the stand-in settings server and the media store stand-in,
 * launches SplashActivity and then only does what Android would: runs the main looper, starts each
 * activity the app starts and prints each screen and dialog it reaches with its visible texts. It
 * taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static final long QUIET_MILLIS = 4000;
    public static final long MAX_MILLIS = 60000;

    @Test
    public void start() throws Exception {
        SettingsServer server = new SettingsServer(new File("stubs/settings-server"), 0);
        // The property is set before the splash is built, so the address is in place by the time
        // the app starts.
        System.setProperty(SettingsServer.URL_PROPERTY, server.settingsUrl());
        System.out.println("Settings server: " + server.settingsUrl());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        try {
            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(shown);
            Dialog dialog = null;
            long begin = System.currentTimeMillis();
            long lastChange = begin;
            // Each new dialog or started activity resets lastChange, so the run lasts while the
            // app keeps moving, capped by MAX_MILLIS. For example, if the last screen appears at 3
            // s, the loop ends at about 7 s.
            while (System.currentTimeMillis() - lastChange < QUIET_MILLIS && System.currentTimeMillis() - begin < MAX_MILLIS) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                Dialog latest = ShadowDialog.getLatestDialog();
                // Comparing with the last dialog seen keeps one dialog from being printed on every
                // pass, and isShowing skips dialogs that have already been dismissed.
                if (latest != null && latest != dialog && latest.isShowing()) {
                    dialog = latest;
                    lastChange = System.currentTimeMillis();
                    System.out.println("Dialog on " + shown.getClass().getSimpleName() + ": " + texts(latest.getWindow().getDecorView()));
                }
                // getNextStartedActivity takes the intent off the recorded queue, so each start is
                // handled once.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    continue;
                }
                lastChange = System.currentTimeMillis();
                ComponentName component = next.getComponent();
                // Implicit intents, such as the store and browser views of ad clicks, have no
                // component and are only printed, not built.
                if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("Opens outside the app: " + next);
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(component.getClassName());
                // setup takes the activity through create, start and resume and makes it visible,
                // and it becomes the screen that later dialogs are reported against.
                shown = Robolectric.buildActivity(screen, next).setup().get();
                print(shown);
            }
        } finally {
            server.stop();
        }
    }

    public static void print(Activity activity) {
        // Idling first lets posted work fill in the views before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
