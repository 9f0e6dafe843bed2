/*
 * Tests the start screen, its interstitial waterfall and the back screen under Robolectric, with
 * fake content providers. Before each test, Media stands in for MediaStore and Picker for a picker
 * app's provider, and the ad settings the splash would store are written to preferences. open
 * builds the screen with permissions granted and waits until the waterfall index shows every ad
 * code has failed, so later clicks and back presses run with no ad pending. Each test drains
 * started intents with getNextStartedActivity or nextStarted, so a check sees only what its last
 * action opened.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;

import app.sticker.AppConfig;

import com.smarteist.autoimageslider.SliderLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import zenrono.manhairstyle.photoeditor.R;
import zenrono.manhairstyle.photoeditor.TestDevice;

/** The start screen (job 3), its interstitial waterfall (job 9) and the back screen (job 10). */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /** A MediaStore: each inserted image is a file, DATA its path; an unknown image has no row. */
    public static class Media extends ContentProvider {
        /**
         * Index i holds the file behind content id i. insert only appends to this list and never
         * creates the file.
         */
        final List<File> files = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // The id is the URI's last segment; an id not yet inserted gives a null cursor, which
            // the start screen treats as an unreadable pick.
            int id = Integer.parseInt(uri.getLastPathSegment());
            if (id >= files.size()) return null;
            // One row holding the file path, under whatever projection the caller asked for; the
            // single value fits only a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{files.get(id).getPath()});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Names follow the list size, so the first insert is media0.jpg in the cache dir and
            // gets id 0.
            files.add(new File(getContext().getCacheDir(), "media" + files.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file listed at the URI's id, with the mode string converted by parseMode.
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment())), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picker app's own provider: image 0 has no DATA column, any other has no row. */
    public static class Picker extends Media {
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Only id 0 is known. Its cursor has just a display name, so a caller asking for a
            // path column finds none, and every other id gives an empty cursor with the asked
            // columns.
            boolean known = uri.getLastPathSegment().equals("0");
            MatrixCursor cursor = new MatrixCursor(known ? new String[]{OpenableColumns.DISPLAY_NAME} : projection);
            if (known) cursor.addRow(new Object[]{"photo.jpg"});
            return cursor;
        }
    }

    @Before
    public void storeConfigAsTheSplashDoes() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(Picker.class, "picker");
        // Writes the preferences the splash would have stored, since the start screen is opened
        // here without a splash.
        TestDevice.storeAdSettings();
    }

    /** The start screen as the splash opens it, its waterfall run out. */
    private static ManPhotoEditorStartActivity open() throws InterruptedException {
        // With every permission granted, the screen does not divert to the permission screen.
        TestDevice.grantPermissions();
        ManPhotoEditorStartActivity start = Robolectric.buildActivity(ManPhotoEditorStartActivity.class,
                new Intent(TestDevice.app(), ManPhotoEditorStartActivity.class)).setup().get();
        // An adNetworkIndex of 7 means codes 0 to 6 all failed over in turn, so the waterfall has
        // nothing left to load.
        TestDevice.idleUntil(() -> start.adNetworkIndex == 7);
        return start;
    }

    private static Bitmap shown(SliderLayout slider) {
        // Returns the bitmap of the first visible child, or null if none is visible; each child is
        // taken to be an ImageView holding a BitmapDrawable.
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getVisibility() == View.VISIBLE)
                return ((BitmapDrawable) ((ImageView) slider.getChildAt(i)).getDrawable()).getBitmap();
        }
        return null;
    }

    /** The image is the drawable's, up to JPEG loss: the banners are plain colours. */
    private static boolean sameAs(Bitmap image, int drawable) {
        Bitmap banner = BitmapFactory.decodeResource(TestDevice.app().getResources(), drawable);
        // Only the centre pixel is compared, which is enough because each banner is a single
        // colour.
        int a = image.getPixel(image.getWidth() / 2, image.getHeight() / 2), b = banner.getPixel(banner.getWidth() / 2, banner.getHeight() / 2);
        // The summed channel differences must stay under 12 to allow for JPEG loss: differences of
        // 3, 4 and 4 give 11 and match, while 4, 4 and 4 give 12 and do not.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }

    @Test
    public void cameraAndGalleryOpenTheCropScreenWithThePicture() throws Exception {
        ManPhotoEditorStartActivity start = open();
        ShadowActivity screen = shadowOf(start);
        start.findViewById(R.id.btn_camera).performClick();
        // With no app resolving ACTION_IMAGE_CAPTURE, the click starts nothing.
        assertNull("no camera app, no capture", screen.getNextStartedActivity());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "com.example.camera";
        // Registering a camera app that resolves the capture intent lets the next click start it.
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        start.findViewById(R.id.btn_camera).performClick();
        Intent capture = screen.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("zenrono.manhairstyle.photoeditor.provider", output.getAuthority());
        // The output URI's last segment is the file's name in the app's external Pictures dir, and
        // that file already exists before the camera writes to it.
        File photo = new File(start.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(photo.isFile());
        // A cancelled capture opens nothing. An accepted one, even with no data intent, gives the
        // crop screen the absolute path of that pre-made file.
        screen.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull("cancelled capture opens nothing", screen.getNextStartedActivity());
        screen.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), TestDevice.nextStarted(ManPhotoEditorStartCropActivity.class).getStringExtra("picture"));
        // The system ends the screen while the camera app is open: the new one hands on the photo.
        Bundle state = new Bundle();
        // Saving state and building a new instance from it stands for the system ending the screen
        // while the camera is open; the new instance must still know the photo file.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(start, state);
        ManPhotoEditorStartActivity again = Robolectric.buildActivity(ManPhotoEditorStartActivity.class).setup(state).get();
        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), TestDevice.nextStarted(ManPhotoEditorStartCropActivity.class).getStringExtra("picture"));

        start.findViewById(R.id.btn_gallery).performClick();
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The insert creates id 0 in Media, backed by media0.jpg in the cache dir, and that path
        // is what the crop screen receives.
        Uri picked = start.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(new File(start.getCacheDir(), "media0.jpg").getPath(),
                TestDevice.nextStarted(ManPhotoEditorStartCropActivity.class).getStringExtra("picture"));
        // Appending 9 gives a URI whose last segment is 9, beyond the one inserted file. Media
        // then returns a null cursor and a no_image toast appears.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(picked, 9)));
        assertNull("an unreadable pick opens nothing", screen.getNextStartedActivity());
        assertEquals(start.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        // picker/0 has a row but no path column and picker/1 has no row, and both end in the
        // no_image toast. The toast is reset first so each check sees its own.
        for (String unreadable : new String[]{"content://picker/0", "content://picker/1"}) {
            ShadowToast.reset();
            screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(unreadable)));
            assertNull(unreadable, screen.getNextStartedActivity());
            assertEquals(start.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sliderShowsTheBannersInTurnEveryFiveSeconds() throws Exception {
        ManPhotoEditorStartActivity start = open();
        SliderLayout slider = start.findViewById(R.id.imageSlider);
        int[] banners = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3, R.drawable.banner_4,
                R.drawable.banner_5, R.drawable.banner_6, R.drawable.banner_7};
        // The first banner shows at once.
        assertTrue(sameAs(shown(slider), banners[0]));
        // Steps 100 ms at a time, up to 5 s in all, until the first slide changes.
        for (int i = 0; i < 50 && sameAs(shown(slider), banners[0]); i++)
            TestDevice.runClock(Duration.ofMillis(100));
        // 4.9 s after that change the second banner is still shown, so a slide holds at least that
        // long.
        TestDevice.runClock(Duration.ofMillis(4900));
        assertTrue("a slide stays 5 s", sameAs(shown(slider), banners[1]));
        // 100 ms more brings the clock to 5 s after the change. The loop then checks one slide per
        // 5 s step, and i = 7 wraps to banners[0], the first banner again.
        TestDevice.runClock(Duration.ofMillis(100));
        for (int i = 2; i <= 7; i++) {
            assertTrue("slide " + i, sameAs(shown(slider), banners[i % 7]));
            TestDevice.runClock(Duration.ofSeconds(5));
        }
    }

    @Test
    public void storePagesOpenOnlyWhenConnectedAndShareSendsBannerAndLink() throws Exception {
        ManPhotoEditorStartActivity start = open();
        String store = start.getString(R.string.menu_share_link);
        // The more-apps button plus eleven tiles: btn_more leads to the developer page, the tiles
        // to pages under the store link.
        int[] links = {R.id.btn_more, R.id.adView0, R.id.adView00, R.id.adView1, R.id.adView2, R.id.adView3,
                R.id.adView4, R.id.adView5, R.id.adView6, R.id.adView7, R.id.adView8, R.id.adView9};
        Set<String> pages = new HashSet<>();
        for (int id : links) {
            start.findViewById(id).performClick();
            Intent page = shadowOf(start).getNextStartedActivity();
            assertTrue(page.getAction() + page.getDataString(), Intent.ACTION_VIEW.equals(page.getAction())
                    && page.getDataString().startsWith(id == R.id.btn_more ? AppConfig.developerStoreUrl : store));
            pages.add(page.getDataString());
        }
        // Twelve distinct data strings mean no two tiles open the same page.
        assertEquals("each tile its own app", links.length, pages.size());

        // A null active network means offline, and every link click then starts nothing.
        shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : links) {
            start.findViewById(id).performClick();
            assertNull("offline", shadowOf(start).getNextStartedActivity());
        }

        // Share still starts a chooser while offline.
        start.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the app name, the literal " Created By :", then the Play Store URL with the
        // package name appended.
        assertEquals(start.getString(R.string.app_name) + " Created By :" + AppConfig.playStoreAppUrl + start.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream decodes to the first banner.
        assertTrue(sameAs(BitmapFactory.decodeStream(start.getContentResolver().openInputStream(image)), R.drawable.banner_1));
    }

    @Test
    public void waterfallRunsThroughEveryCodeThenBackOpensTheBackScreen() throws Exception {
        ManPhotoEditorStartActivity start = open();
        assertEquals("codes 0..6 each failed over to the next", 7, start.adNetworkIndex);
        // Had AdColony (code 6) filled, back shows its ad instead of leaving at once.
        start.adColonyAd = TestDevice.loadedAdColonyAd();
        start.readyAdNetwork = 6;
        start.onBackPressed();
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
        assertFalse(start.isFinishing());
        // 7 names no ready ad, so back opens the back screen and finishes the start screen.
        start.readyAdNetwork = 7;
        start.onBackPressed();
        TestDevice.nextStarted(ManPhotoEditorBackActivity.class);
        assertTrue(start.isFinishing());

        // A list filling all ten places runs out as well.
        PreferenceManager.getDefaultSharedPreferences(TestDevice.app()).edit()
                .putString("str_adnetwork_start", "0,1,2,3,4,5,6,0,1,2,").putInt("len_adnetwork_start", 10).commit();
        ManPhotoEditorStartActivity full = Robolectric.buildActivity(ManPhotoEditorStartActivity.class).setup().get();
        TestDevice.idleUntil(() -> full.adNetworkIndex == 10);
        assertEquals(10, full.adNetworkIndex);
    }

    @Test
    public void missingPermissionsOpenThePermissionScreenFirst() throws Exception {
        // Only two of the three permissions the permission screen requests are granted here.
        shadowOf(TestDevice.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ManPhotoEditorStartActivity start = Robolectric.buildActivity(ManPhotoEditorStartActivity.class,
                new Intent(TestDevice.app(), ManPhotoEditorStartActivity.class)).setup().get();
        // The permission screen opens first and the waterfall does not start: after 1 s the index
        // is still 0.
        Intent ask = TestDevice.nextStarted(RequestPermissionsActivity.class);
        TestDevice.runClock(Duration.ofSeconds(1));
        assertEquals("no ad asked for", 0, start.adNetworkIndex);
        // Back still leads to the back screen.
        start.onBackPressed();
        TestDevice.nextStarted(ManPhotoEditorBackActivity.class);

        RequestPermissionsActivity refused = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        // Drains the intent queue so the null check after the refusal sees only what the result
        // handler starts.
        shadowOf(refused).getNextStartedActivity();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(refused).getLastRequestedPermission().requestedPermissions));
        // Request code 1 with the third result denied gives a Permission denied toast, finishes
        // the screen and starts nothing.
        refused.onRequestPermissionsResult(1, RequestPermissionsActivity.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());

        RequestPermissionsActivity granted = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        shadowOf(granted).getNextStartedActivity();
        // Permissions are granted on the device before the result arrives, so the reopened start
        // screen finds none missing.
        TestDevice.grantPermissions();
        // new int[3] is all zeros, and PERMISSION_GRANTED is 0, so all three count as granted.
        granted.onRequestPermissionsResult(1, RequestPermissionsActivity.PERMISSIONS, new int[3]);
        Intent again = TestDevice.nextStarted(ManPhotoEditorStartActivity.class);
        // The start screen is reopened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(granted.isFinishing());
        ManPhotoEditorStartActivity bound = Robolectric.buildActivity(ManPhotoEditorStartActivity.class, again).setup().get();
        // With every permission held, this instance starts nothing on setup and the gallery button
        // opens a pick.
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
        bound.findViewById(R.id.btn_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(bound).getNextStartedActivity().getAction());
    }

    @Test
    public void backScreenCancelReturnsToStartYesLeaves() throws Exception {
        open().onBackPressed();
        ManPhotoEditorBackActivity back = TestDevice.openNext(ManPhotoEditorBackActivity.class);
        TestDevice.capture(back.getWindow().getDecorView(), "back-screen");
        // Cancel finishes the back screen and opens the start screen again, whose waterfall runs
        // out anew.
        back.findViewById(R.id.cancel).performClick();
        assertTrue(back.isFinishing());
        ManPhotoEditorStartActivity start = TestDevice.openNext(ManPhotoEditorStartActivity.class);
        TestDevice.idleUntil(() -> start.adNetworkIndex == 7);

        start.onBackPressed();
        ManPhotoEditorBackActivity leave = TestDevice.openNext(ManPhotoEditorBackActivity.class);
        // Yes finishes the back screen without starting anything.
        leave.findViewById(R.id.yes).performClick();
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
        assertTrue(leave.isFinishing());
    }
}
