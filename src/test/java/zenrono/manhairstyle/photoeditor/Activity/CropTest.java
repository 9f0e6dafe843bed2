/*
 * Drives the crop screens through Robolectric against a generated photo whose pixels encode their
 * own coordinates, so a cropped output can be checked against the exact source area it should
 * hold. Each test opens a screen with an intent, clicks a ratio and Apply through applyCrop, then
 * reads the file named in the result intent or the bitmap an editor shows. Ad settings are stored
 * before each test so the banner waterfall runs.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.sticker.AppConfig;
import zenrono.manhairstyle.photoeditor.R;
import zenrono.manhairstyle.photoeditor.TestDevice;

/** Crop: the editor's crop screen, the start crop screen, and their banner waterfall. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * The order matches the rows of the frames table in the ratio test: fit, free, 1:1, 3:4, 4:3,
     * 9:16, 16:9.
     */
    static final int[] BUTTONS = {R.id.btn_fit_img, R.id.btn_free, R.id.btn_1_1, R.id.btn_3_4, R.id.btn_4_3, R.id.btn_9_16, R.id.btn_16_9};

    String photo;

    @Before
    public void setUp() throws Exception {
        AppConfig.imageExtension = ".jpg";
        TestDevice.storeAdSettings();
        // At 400x300, 4:3 is the whole photo and every other fixed ratio is a smaller centred
        // frame.
        photo = writePhoto(400, 300);
    }

    /** A photo whose every pixel tells where it is: red x, green y, blue the high bits. */
    static String writePhoto(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Red holds x's low byte and green holds y's low byte, while blue packs x >> 8 in its high
        // nibble and y >> 8 in its low one. For (300, 260) that gives red 44, green 4 and blue
        // 0x11. Each value stays unique while both sides are under 4096.
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                bitmap.setPixel(x, y, 0xff000000 | (x & 0xff) << 16 | (y & 0xff) << 8 | (x >> 8) << 4 | (y >> 8));
        File file = new File(TestDevice.app().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so assertPhotoArea can compare pixels exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Checks that bitmap is the photo's w x h area from (left, top). */
    static void assertPhotoArea(Bitmap bitmap, int left, int top, int w, int h) {
        assertEquals(w + "x" + h, bitmap.getWidth() + "x" + bitmap.getHeight());
        // Samples every 7th row and column starting at 0; with w = 300 the last column checked is
        // 294.
        for (int y = 0; y < h; y += 7)
            for (int x = 0; x < w; x += 7) {
                int px = left + x, py = top + y;
                // The expected value is the writePhoto encoding of the source position (left + x,
                // top + y), so any offset in the crop shows as a mismatch.
                assertEquals(0xff000000 | (px & 0xff) << 16 | (py & 0xff) << 8 | (px >> 8) << 4 | (py >> 8), bitmap.getPixel(x, y));
            }
    }

    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static ManPhotoEditorCropActivity openCrop(Intent intent) {
        return Robolectric.buildActivity(ManPhotoEditorCropActivity.class, intent).setup().get();
    }

    /** Clicks a ratio and Apply; waits until the screen is done with its background save. */
    static void applyCrop(Activity crop, int button) throws Exception {
        crop.findViewById(button).performClick();
        crop.findViewById(R.id.crop_apply).performClick();
        // The save runs in the background. The return of idleUntil is not checked, so the assert
        // below is what fails the test if the screen is still open.
        TestDevice.idleUntil(crop::isFinishing);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorCropReturnsSquareAndEditorShowsAndUndoesIt() throws Exception {
        ManPhotoEditorMainActivity editor = TestDevice.openEditor(photo);
        // Four seconds of clock carry the editor past its loading-dialog timer, which EditorTest
        // shows closing near 3 seconds.
        TestDevice.runClock(Duration.ofSeconds(4));
        editor.findViewById(R.id.rel_crop).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ManPhotoEditorCropActivity.class.getName(), started.intent.getComponent().getClassName());

        ManPhotoEditorCropActivity crop = openCrop(started.intent);
        applyCrop(crop, R.id.btn_1_1);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // 1:1 on 400x300 gives a 300x300 square centred across, with left = (400 − 300) / 2 = 50.
        assertPhotoArea(BitmapFactory.decodeFile(result.getStringExtra("myResult")), 50, 0, 300, 300);

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertPhotoArea(shown(editor, R.id.mainimgeviw), 50, 0, 300, 300);
        editor.findViewById(R.id.unDo).performClick();
        // Undo restores the 400-wide original off the main thread, hence the wait on the shown
        // width.
        TestDevice.idleUntil(() -> shown(editor, R.id.mainimgeviw).getWidth() == 400);
        assertPhotoArea(shown(editor, R.id.mainimgeviw), 0, 0, 400, 300);
    }

    @Test
    public void startCropOpensEditorWithCroppedPhoto() throws Exception {
        TestDevice.reportGlEs2();
        Intent open = new Intent(TestDevice.app(), ManPhotoEditorStartCropActivity.class).putExtra("picture", photo);
        ManPhotoEditorStartCropActivity crop = Robolectric.buildActivity(ManPhotoEditorStartCropActivity.class, open).setup().get();
        applyCrop(crop, R.id.btn_16_9);
        // 16:9 on a 400-wide photo gives height 400 × 9 / 16 = 225 and top (300 − 225) / 2 = 37.5,
        // which the assert below expects as 37.
        ManPhotoEditorMainActivity editor = TestDevice.openNext(ManPhotoEditorMainActivity.class);
        assertPhotoArea(shown(editor, R.id.mainimgeviw), 0, 37, 400, 225);
    }

    @Test
    public void eachRatioButtonCropsItsFrameFromTheCentreAndIsHighlighted() throws Exception {
        int accent = ContextCompat.getColor(TestDevice.app(), R.color.colorAccent);
        int white = ContextCompat.getColor(TestDevice.app(), R.color.white);
        // Rows follow BUTTONS. Fit, free and 4:3 keep the whole photo. 3:4 is 300 × 3 / 4 = 225
        // wide at left (400 − 225) / 2 = 87. 9:16 is 168 wide (168.75) at left 116, and 16:9 is
        // 225 tall at top 37.
        int[][] frames = {{0, 0, 400, 300}, {0, 0, 400, 300}, {50, 0, 300, 300}, {87, 0, 225, 300},
                {0, 0, 400, 300}, {116, 0, 168, 300}, {0, 37, 400, 225}};
        Intent open = new Intent(TestDevice.app(), ManPhotoEditorCropActivity.class).putExtra("imagePath", photo);
        for (int i = 0; i < BUTTONS.length; i++) {
            // A fresh screen is opened each pass, since applyCrop leaves the previous one
            // finishing.
            ManPhotoEditorCropActivity crop = openCrop(open);
            crop.findViewById(BUTTONS[i]).performClick();
            // Only the clicked button carries the accent tint; every other one is white.
            for (int b : BUTTONS)
                assertEquals(new PorterDuffColorFilter(b == BUTTONS[i] ? accent : white, PorterDuff.Mode.SRC_IN),
                        ((ImageView) crop.findViewById(b)).getColorFilter());
            applyCrop(crop, BUTTONS[i]);
            int[] f = frames[i];
            assertPhotoArea(BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("myResult")), f[0], f[1], f[2], f[3]);
        }
    }

    @Test
    public void backLeavesWithoutResultAndEditorKeepsItsImage() throws Exception {
        ManPhotoEditorMainActivity editor = TestDevice.openEditor(photo);
        Intent cropIntent = new Intent(TestDevice.app(), ManPhotoEditorCropActivity.class).putExtra("imagePath", photo);
        ManPhotoEditorCropActivity crop = openCrop(cropIntent);
        crop.findViewById(R.id.btn_1_1).performClick();
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());
        // This is delivered by hand as the cancelled crop's result; the editor must keep its
        // 400x300 image.
        editor.onActivityResult(1111, Activity.RESULT_CANCELED, null);
        assertPhotoArea(shown(editor, R.id.mainimgeviw), 0, 0, 400, 300);
    }

    @Test
    public void applyWithNoImageLeavesWithoutResult() throws Exception {
        // With no imagePath extra at all, Apply finishes the screen but sets no result.
        ManPhotoEditorCropActivity crop = openCrop(new Intent(TestDevice.app(), ManPhotoEditorCropActivity.class));
        applyCrop(crop, R.id.btn_1_1);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());

        // the start screen's picked file does not decode: the start crop returns to it, no editor
        Intent open = new Intent(TestDevice.app(), ManPhotoEditorStartCropActivity.class).putExtra("picture", photo + ".missing");
        applyCrop(Robolectric.buildActivity(ManPhotoEditorStartCropActivity.class, open).setup().get(), R.id.btn_1_1);
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
    }

    @Test
    public void bannerWaterfallMovesPastFailedMediationBanner() throws Exception {
        ManPhotoEditorCropActivity crop = openCrop(new Intent(TestDevice.app(), ManPhotoEditorCropActivity.class).putExtra("imagePath", photo));
        // The waterfall settles on index 1 once the first banner fails; idleUntil lets that
        // callback arrive.
        TestDevice.idleUntil(() -> crop.bannerIndex == 1);
        assertEquals(1, crop.bannerIndex);
        assertEquals(0, ((android.view.ViewGroup) crop.findViewById(R.id.banner_container_ironsrc)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) crop.findViewById(R.id.banner_container_appnext)).getChildCount());
        // The crop view still holds an image to crop after the banner swap.
        assertNotNull(crop.cropImageView.getCroppedBitmap());
    }
}
