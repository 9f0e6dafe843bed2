/*
 * Shared helpers for the Robolectric tests. app reaches the test Application, and reportGlEs2 and
 * grantPermissions prepare the device before an activity is built; openEditor calls reportGlEs2
 * itself. idleUntil drives the main looper in real time, and runClock drives it in virtual time.
 * nextStarted and openNext follow the activity starts that Robolectric records, and capture writes
 * screenshots.
 */
package zenrono.manhairstyle.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.adcolony.sdk.AdColonyInterstitial;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zenrono.manhairstyle.photoeditor.Activity.ManPhotoEditorMainActivity;

/**
 * The device the app runs on in the tests and the start run: a phone that reports GL ES 2.0, a
 * main looper to idle while real network and background work finish, and screen captures.
 */
public final class TestDevice {

    private TestDevice() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Reports GL ES 2.0 as a phone does (GPUImage refuses to start otherwise). */
    public static void reportGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // 0x20000 puts major version 2 in the high 16 bits and minor version 0 in the low 16, the
        // ConfigurationInfo encoding of GL ES 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Opens the editor on a picture, as the start crop screen does. */
    public static ManPhotoEditorMainActivity openEditor(String picture) {
        reportGlEs2();
        Intent intent = new Intent(app(), ManPhotoEditorMainActivity.class).putExtra("picture", picture);
        return Robolectric.buildActivity(ManPhotoEditorMainActivity.class, intent).setup().get();
    }

    /** An AdColony ad as a filled request hands it on (the stand-in never fills one). */
    public static AdColonyInterstitial loadedAdColonyAd() throws ReflectiveOperationException {
        // The constructor is package-private, so reflection is the only way to build one from this
        // package.
        Constructor<AdColonyInterstitial> filled = AdColonyInterstitial.class.getDeclaredConstructor();
        filled.setAccessible(true);
        return filled.newInstance();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Stores the ad settings as the splash does from the served config (every network code). */
    public static void storeAdSettings() {
        // Each list ends with a comma, and its len entry gives its item count (7 and 4); commit
        // writes synchronously, so an activity built right after sees the values.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("str_adnetwork_start", "0,1,2,3,4,5,6,").putInt("len_adnetwork_start", 7)
                .putString("str_adnetwork_edit", "0,1,2,3,4,5,6,").putInt("len_adnetwork_edit", 7)
                .putString("str_banner_priority", "2,3,1,0,").putInt("len_banner_priority", 4).commit();
    }

    /** Idles the main looper, in real time, until done holds (at most about 10 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms sleep give the bound of about 10 s; on timeout the loop returns
        // quietly, so the caller's next assertion is what fails. The final idle runs whatever the
        // last round posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's clock forward. */
    public static void runClock(Duration duration) {
        // idleFor moves the looper's virtual clock forward and runs every task due in that span,
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The next activity the app started, checked to be of the given class. */
    public static Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Comparing the names, with null for no intent, turns a missing start into an assertion
        // failure that shows the expected class, not a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next activity the app started, as the system would. */
    public static <T extends Activity> T openNext(Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    /** Saves what a window shows as target/screens/name.png. */
    public static void capture(View root, String name) throws IOException {
        // Bitmap.createBitmap rejects a width or height of zero, so a view that is not laid out
        // yet is captured as 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory, and the result of mkdirs is ignored, so a
        // directory that can't be created fails when the stream opens.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
