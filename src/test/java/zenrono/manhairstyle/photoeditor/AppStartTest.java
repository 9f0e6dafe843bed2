/*
 * Runs the real launch path. The manifest's launcher activity is built from the package's launch
 * intent, the test waits for the served config to reach shared preferences, and the clock then
 * runs past the splash. Finally the start screen that the splash started is opened and checked.
 * The server is stopped in finally, even when an assertion fails.
 */
package zenrono.manhairstyle.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import configserver.ConfigServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenrono.manhairstyle.photoeditor.Activity.ManPhotoEditorStartActivity;

/**
 * The app's own start, as the README's start command runs it: the launcher activity from the
 * manifest, with the config served, through the splash to the start screen. Each screen shown is
 * saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenStartScreen() throws Exception {
        ConfigServer server = new ConfigServer(System.getenv("CONFIG_URL"), ConfigServer.document());
        try {
            TestDevice.reportGlEs2();
            TestDevice.grantPermissions();
            // GL ES 2 and the permissions are set first, because the splash is created inside
            // setup below.
            Intent launch = TestDevice.app().getPackageManager().getLaunchIntentForPackage(TestDevice.app().getPackageName());
            assertNotNull(launch);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            TestDevice.capture(splash.getWindow().getDecorView(), "1-splash");

            // packageName_preferences is the file behind PreferenceManager's default preferences,
            // so the wait ends once the splash has stored any setting from the served config.
            TestDevice.idleUntil(() -> !TestDevice.app().getSharedPreferences(TestDevice.app().getPackageName() + "_preferences", 0).getAll().isEmpty());
            // 11 s of app clock lets the splash's delayed work run; after that the start activity
            // is expected to have been started.
            TestDevice.runClock(Duration.ofSeconds(11));

            Activity start = TestDevice.openNext(ManPhotoEditorStartActivity.class);
            TestDevice.capture(start.getWindow().getDecorView(), "2-start");
            assertEquals(View.VISIBLE, start.findViewById(R.id.btn_camera).getVisibility());
        } finally {
            server.stop();
        }
    }
}
