/*
 * Exercises the editor end to end through Robolectric. Each test opens it on a generated JPEG via
 * TestDevice.openEditor, clicks its buttons, feeds it the results other screens would return, and
 * checks the shown bitmap, the undo and redo icons, the saved files and the toasts. Helpers share
 * the editor and photo fields set for each test. awaitTasks must follow any action that starts
 * background work before the shown image is read, and openFilters must come before filterItem,
 * tapFilter or marked. Static state is reset in setUp so tests do not leak into each other.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.sticker.AppConfig;
import app.sticker.LoadingDialog;
import app.sticker.StickerPrefs;
import zenrono.manhairstyle.photoeditor.R;
import zenrono.manhairstyle.photoeditor.TestDevice;

/**
 * The editor opened as the start crop screen opens it, with the ad settings the splash stores for a
 * config listing every network code (no ad is served). The photo has an odd width, which a filter
 * trims by one pixel; the filter's GL pass draws nothing here (see GlFilterPass).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Its red and blue differ enough from every Color constant used as a result that assertColour
     * can tell them apart.
     */
    private static final int ORANGE = Color.rgb(200, 120, 40);
    private ManPhotoEditorMainActivity editor;
    private String photo;

    @Before
    public void setUp() throws Exception {
        TestDevice.grantPermissions();
        // This value is static and a filter tap changes it, so each test starts it at 0.
        AppConfig.typeSymbol = 0;
        // The loading dialog is held statically; dismissing it stops an earlier test's dialog from
        // being taken as this one's.
        LoadingDialog.dismiss();
        TestDevice.storeAdSettings();
        // The 601 x 400 photo gives the 300 x 199 container and the 601 and 600 widths asserted
        // below.
        photo = photo("photo.jpg", 601, 400, ORANGE);
    }

    private static String photo(String name, int width, int height, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(TestDevice.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts colours a little, which is why assertColour allows a
            // margin.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    private void open() {
        editor = TestDevice.openEditor(photo);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private View filterItem(int position, int id) {
        // findViewHolderForAdapterPosition returns null until the list is laid out, so this needs
        // openFilters first.
        return editor.filterRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void tapFilter(int position) {
        filterItem(position, R.id.recycleImage).performClick();
    }

    private boolean marked(int position) {
        // An item counts as marked when its card background is the black colour resource.
        return ((CardView) filterItem(position, R.id.filter_rel)).getCardBackgroundColor().getDefaultColor() == editor.getColor(R.color.black);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.mainImageView.getDrawable()).getBitmap();
    }

    private static void assertColour(int expected, Bitmap bitmap) {
        // Only the centre pixel is sampled, and the red and blue differences are summed. For
        // ORANGE (200, 120, 40), a pixel of (205, 90, 44) passes with 5 + 4 = 9, because green is
        // ignored.
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.red(expected)) + Math.abs(Color.blue(c) - Color.blue(expected)) < 12);
    }

    /** Checks whether the undo and redo icons show their step as possible. */
    private void assertSteps(boolean undo, boolean redo) {
        // The icons are told apart by the drawable resource they were created from; the _u
        // variants mean the step is not available.
        assertEquals(undo ? R.drawable.undo : R.drawable.undo_u, shadowOf(editor.undoIcon.getDrawable()).getCreatedFromResId());
        assertEquals(redo ? R.drawable.redo : R.drawable.redo_u, shadowOf(editor.redoIcon.getDrawable()).getCreatedFromResId());
    }

    /** Waits for the background tasks started so far (filters, snapshots, reloads). */
    private static void awaitTasks() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
        // earlier task queued there has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestDevice.idleUntil(done::get);
        // 100 ms of clock afterwards lets short delayed follow-ups run before the test reads the
        // screen.
        TestDevice.runClock(Duration.ofMillis(100));
    }

    private static void answer(int button) {
        // Clicks a button in the newest dialog, which is how the save and exit questions are
        // answered.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), TestDevice.app().getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder is missing or is a plain file, as in the
        // failed-write case; both count as nothing saved.
        return files == null ? new File[0] : files;
    }

    private void openFilters() {
        click(R.id.rel_btn_filter);
        // 500 ms of clock lets the panel open before its list is read.
        TestDevice.runClock(Duration.ofMillis(500));
    }

    @Test
    public void editorFiltersCommitsSavesAndExits() throws Exception {
        open();
        // 601x400 on the 320x470 dp test screen: fitted to the width less 20 dp, floored.
        assertEquals(300, editor.imageContainer.getLayoutParams().width);
        // The height follows the width: 400 × 300 / 601 = 199.67, floored to 199.
        assertEquals(199, editor.imageContainer.getLayoutParams().height);
        assertColour(ORANGE, shown());
        assertSteps(false, false);

        openFilters();
        assertEquals(View.VISIBLE, editor.bottomPanel.getVisibility());
        assertEquals(18, editor.filterRecycler.getAdapter().getItemCount());
        assertTrue(marked(0));
        tapFilter(1);
        assertEquals(1, AppConfig.typeSymbol);
        // Each filter tap counts toward the filter ad in the stored prefs.
        assertEquals(1, (int) new StickerPrefs(editor).getInt("adFilterCnt"));
        // The latest dialog here is the wait shown while the filter runs.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue("FilterLoadTask runs", wait.isShowing());
        awaitTasks();
        assertFalse(wait.isShowing());
        assertTrue(marked(1));
        assertFalse(marked(0));
        // A filter preview stays pending until Done, Close, Back or Exit.
        assertTrue(editor.isEditing);
        assertEquals(600, shown().getWidth());
        assertEquals(400, shown().getHeight());
        assertColour(ORANGE, shown());

        click(R.id.filterDone);
        awaitTasks();
        assertEquals(View.GONE, editor.bottomPanel.getVisibility());
        // Done commits the preview as one undo step.
        assertSteps(true, false);
        click(R.id.unDo);
        assertEquals(601, shown().getWidth());
        click(R.id.reDo);
        assertEquals(600, shown().getWidth());

        click(R.id.rel_save);
        // Saving asks first. Yes writes into the app-named folder, has it scanned, toasts and
        // opens the saved-image screen.
        answer(R.id.yes);
        File[] files = saved();
        assertEquals(1, files.length);
        assertColour(ORANGE, BitmapFactory.decodeFile(files[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        assertEquals(editor.getString(R.string.save_msg), ShadowToast.getTextOfLatestToast());
        Activity savedView = TestDevice.openNext(ManPhotoEditorSaveimageview.class);
        assertEquals(files[0].getAbsolutePath(), savedView.getIntent().getStringExtra("path"));
        ImageView image = (ImageView) ((ViewGroup) savedView.findViewById(android.R.id.content)).getChildAt(0);
        assertColour(ORANGE, ((BitmapDrawable) image.getDrawable()).getBitmap());
        savedView.onBackPressed();
        assertTrue(savedView.isFinishing());

        click(R.id.exit);
        // Exit also asks: cancel keeps the editor open and yes finishes it.
        answer(R.id.cancel);
        assertFalse(editor.isFinishing());
        click(R.id.exit);
        answer(R.id.yes);
        assertTrue(editor.isFinishing());
    }

    /** Opens a screen with the editor's button and answers with a new image, as the screen's Done does. */
    private String answerFrom(int button, Class<?> screen, int requestCode, String key, String shownPath, int colour) throws Exception {
        click(button);
        IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), sent.intent.getComponent().getClassName());
        assertEquals(requestCode, sent.requestCode);
        assertEquals(shownPath, sent.intent.getStringExtra("imagePath"));
        String result = photo(requestCode + ".jpg", 400, 400, colour);
        shadowOf(editor).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra(key, result));
        assertColour(colour, shown());
        return result;
    }

    @Test
    public void resultsOfCropSmoothingStickersAndHairAreShownAndUndoRedoStepThroughThem() throws Exception {
        open();
        // No interstitial is ready, so Crop and Skin smoothing open their screens at once.
        String crop = answerFrom(R.id.rel_crop, ManPhotoEditorCropActivity.class, 1111, "myResult", photo, Color.RED);
        // A 400x400 result fitted to the 300-wide container is 300 tall.
        assertEquals(300, editor.imageContainer.getLayoutParams().height);
        // Each launch must carry the previous result's path, which shows the editor hands on its
        // latest image.
        String skin = answerFrom(R.id.rel_btn_smoothning, ManPhotoEditorSkinSmoothningActivity.class, 1010, "myResult", crop, Color.GREEN);
        String sticker = answerFrom(R.id.rel_btn_sticker, ManPhotoEditorStickerOperationActivity.class, 2222, "myResult22", skin, Color.BLUE);
        // Hair opens the sticker screen too, told apart from stickers (2222) by request code 2020.
        answerFrom(R.id.rel_btn_hair, ManPhotoEditorStickerOperationActivity.class, 2020, "myResult22", sticker, Color.MAGENTA);
        click(R.id.rel_crop);
        // A cancelled result adds no step: magenta stays and redo stays off.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertColour(Color.MAGENTA, shown());
        assertSteps(true, false);

        // Four undos reach the original; the fifth finds nothing earlier and leaves orange.
        for (int colour : new int[]{Color.BLUE, Color.GREEN, Color.RED, ORANGE, ORANGE}) {
            click(R.id.unDo);
            assertColour(colour, shown());
        }
        assertSteps(false, true);
        // Redo walks back up the same way, and the fifth again does nothing.
        for (int colour : new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.MAGENTA}) {
            click(R.id.reDo);
            assertColour(colour, shown());
        }
        assertSteps(true, false);

        // A new edit after an undo leaves nothing to redo.
        click(R.id.unDo);
        // After one undo the shown image is the sticker result, so that path is what Crop sends.
        answerFrom(R.id.rel_crop, ManPhotoEditorCropActivity.class, 1111, "myResult", sticker, Color.YELLOW);
        assertSteps(true, false);
        // Redo has nothing left, so yellow stays.
        click(R.id.reDo);
        assertColour(Color.YELLOW, shown());
    }

    @Test
    public void pickedPhotoIsScaledAndPushedAndAnUnreadablePickToasts() throws Exception {
        final String big = photo("big.jpg", 2160, 1440, Color.BLUE);
        final File notes = new File(TestDevice.app().getFilesDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not an image".getBytes());
        }
        // The provider is registered under the authority "picked"; the first pick below uses
        // "nowhere", which has no provider.
        ShadowContentResolver.registerProviderInternal("picked", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
                // Image 7 is a photo, 8 has no path column, 9 no path in it, 10 is no image.
                String image = uri.getLastPathSegment();
                // Image 8 gets a cursor whose only column is not one the editor asked for.
                MatrixCursor cursor = new MatrixCursor(image.equals("8") ? new String[]{"_display_name"} : columns);
                cursor.addRow(new Object[]{image.equals("7") ? big : image.equals("10") ? notes.getPath() : null});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        open();
        click(R.id.rel_btn_img_picker);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/images/1")));
        // An unknown provider gives the same no_image toast, keeps the photo and pushes no step.
        assertEquals(editor.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertColour(ORANGE, shown());
        assertSteps(false, false);
        for (String image : new String[]{"8", "9", "10"}) {
            // Cleared so each case must raise its own toast rather than pass on the previous one.
            ShadowToast.reset();
            shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/images/" + image)));
            assertEquals(editor.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
            assertColour(ORANGE, shown());
            assertSteps(false, false);
        }

        click(R.id.rel_btn_img_picker);
        // The earlier pick intent is reused; only the returned data matters.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/images/7")));
        awaitTasks();
        // The 2160 × 1440 pick comes back halved to 1080 × 720.
        assertEquals(1080, shown().getWidth());
        assertEquals(720, shown().getHeight());
        assertColour(Color.BLUE, shown());
        // The pick pushed a step, so undo brings the original back.
        click(R.id.unDo);
        assertColour(ORANGE, shown());
    }

    @Test
    public void closeBackAndExitDropThePreviewAndSaveWritesOnlyWhenConfirmedWithThePanelClosedAndReportsAFailedWrite() throws Exception {
        open();
        // Three ways to leave the filter panel; 0 marks the Back key.
        for (int way : new int[]{R.id.filterClose, 0, R.id.exit}) {
            openFilters();
            assertTrue(marked(0));
            tapFilter(1);
            awaitTasks();
            assertEquals(600, shown().getWidth());
            if (way == 0) {
                editor.onBackPressed();
            } else {
                click(way);
            }
            awaitTasks();
            assertEquals(View.GONE, editor.bottomPanel.getVisibility());
            // Each way drops the unconfirmed preview: the panel closes and the 601-wide image
            // returns.
            assertEquals(601, shown().getWidth());
        }

        openFilters();
        click(R.id.rel_save);
        // With the panel open, a confirmed save only closes the panel, and the cancelled save
        // after it writes nothing either.
        answer(R.id.yes);
        assertEquals(View.GONE, editor.bottomPanel.getVisibility());
        click(R.id.rel_save);
        answer(R.id.cancel);
        assertEquals(0, saved().length);
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());

        // A file stands where the app's folder goes, so the image can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        click(R.id.rel_save);
        answer(R.id.yes);
        // The save then reports save_error and opens no saved-image screen.
        assertEquals(editor.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
    }

    @Test
    public void aReadyAdColonyAdIsShownAndSaveSmoothingAndCropWaitForItsClose() throws Exception {
        open();
        // The stand-in never serves an ad: the test's own call marks one as loaded.
        editor.adColonyAd = TestDevice.loadedAdColonyAd();
        editor.adLoadedType = 6;
        click(R.id.rel_save);
        answer(R.id.yes);
        click(R.id.rel_btn_smoothning);
        click(R.id.rel_crop);
        // With that ad marked ready, save, smoothing and crop each wait for it to close: nothing
        // is written and no screen starts.
        assertEquals(0, saved().length);
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
    }

    @Test
    public void adWaterfallsRunThroughEveryCodeAndTheFilterAdCountStartsAgain() throws Exception {
        open();
        // The dialog is captured at once, before a later dialog can replace it as the latest.
        Dialog wait = ShadowDialog.getLatestDialog();
        // Interstitial codes 0 to 6 each answered that no ad was served: none is loaded.
        assertEquals(7, editor.interstitialIndex);
        assertEquals(7, editor.adLoadedType);
        // Banner codes 2, 3: the mediation banner failed and was removed; Appnext's banner, which
        // the code gives no listener, is the last one tried.
        assertEquals(1, editor.bannerIndex);
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.banner_container_ironsrc)).getChildCount());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.banner_container_appnext)).getChildCount());
        // Three seconds of clock close the loading dialog even though no ad loaded.
        TestDevice.runClock(Duration.ofSeconds(3));
        assertFalse(wait.isShowing());

        openFilters();
        StickerPrefs counts = new StickerPrefs(editor);
        for (int tap = 1; tap <= AppConfig.spanCount; tap++) {
            // The taps alternate between items 1 and 0, and each of the first spanCount taps adds
            // one to the stored count.
            tapFilter(tap % 2);
            assertEquals(tap, (int) counts.getInt("adFilterCnt"));
        }
        // The spanCount + 1-th tap tries the ad; none is ready, so the count starts again.
        tapFilter(0);
        assertEquals(0, (int) counts.getInt("adFilterCnt"));
        // Drains the filter work the taps started before the test ends.
        awaitTasks();
    }

    @Test
    public void withoutAdSettingsNothingIsTriedAndTheTimerClosesTheLoadingDialog() {
        // With no stored ad settings, the editor starts no interstitial attempts.
        PreferenceManager.getDefaultSharedPreferences(TestDevice.app()).edit().clear().commit();
        open();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals(0, editor.interstitialIndex);
        // The dialog's timer fires between 2.9 and 3.1 seconds after opening.
        TestDevice.runClock(Duration.ofMillis(2900));
        assertTrue(wait.isShowing());
        TestDevice.runClock(Duration.ofMillis(200));
        assertFalse(wait.isShowing());
    }
}
