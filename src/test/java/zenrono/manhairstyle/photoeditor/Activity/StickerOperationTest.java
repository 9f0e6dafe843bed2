/*
 * Drives the sticker screen end to end under Robolectric. photo writes a 300x400 PNG with or
 * without the skin-toned oval, and open launches the activity on it and waits for the sticker
 * list. tap and pick click list items and wait for placement, and assertFrames turns an expected
 * box in image pixels into layout checks. Each test opens its own activities, so only the
 * AppConfig and LoadingDialog statics carry over, and reset clears them first. The tests cover
 * placement per kind, a photo without a face, the tool buttons, the touch handles, the exit
 * dialog, the round trip from the editor and the banner order.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.sticker.AppConfig;
import app.sticker.LoadingDialog;
import app.sticker2.StickerView;
import zenrono.manhairstyle.photoeditor.R;
import zenrono.manhairstyle.photoeditor.TestDevice;

/**
 * The sticker and hairstyle screen on a 300x400 photo with a skin-toned oval whose box is
 * x 90..209, y 100..259 (the face the detector reports).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerOperationTest {

    @Before
    public void reset() {
        // AppConfig.typeSymbol and LoadingDialog are static, so without this a value or open
        // dialog left by one test would leak into the next.
        AppConfig.typeSymbol = 0;
        LoadingDialog.dismiss();
    }

    static String photo(boolean face) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(40, 80, 200));
        Paint p = new Paint();
        p.setColor(Color.rgb(224, 172, 140));
        if (face) {
            // RectF right and bottom are exclusive, so the oval fills a 120 by 160 px box; the
            // expected boxes below are derived from those two sizes.
            c.drawOval(new RectF(90, 100, 210, 260), p);
        }
        // Separate file names let a face photo and a plain photo exist side by side; a second call
        // with the same flag overwrites the file.
        File f = new File(TestDevice.app().getFilesDir(), face ? "face.png" : "plain.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static ManPhotoEditorStickerOperationActivity open(Intent intent) throws Exception {
        var a = Robolectric.buildActivity(ManPhotoEditorStickerOperationActivity.class, intent).setup().get();
        // setup only gets through onResume, and the sticker list's adapter is set later, so the
        // test waits for it; idleUntil gives up silently after about 10 s, so a missing adapter
        // only shows up as a later failure.
        TestDevice.idleUntil(() -> a.stickerRecycler.getAdapter() != null);
        // A further second of app clock lets timed work posted at startup run before the test
        // clicks anything.
        TestDevice.runClock(Duration.ofSeconds(1));
        return a;
    }

    static ManPhotoEditorStickerOperationActivity open(int type, boolean face) throws Exception {
        // Builds the intent by hand, with imagePath and stickerType, for tests that do not start
        // from the editor.
        return open(new Intent(TestDevice.app(), ManPhotoEditorStickerOperationActivity.class)
                .putExtra("imagePath", photo(face)).putExtra("stickerType", type));
    }

    static void tap(RecyclerView list, int position, int id) throws Exception {
        // Items off screen have no view holder, so the list is scrolled first and the looper idled
        // until the position is bound; otherwise findViewHolderForAdapterPosition returns null and
        // the next line throws.
        list.scrollToPosition(position);
        TestDevice.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (item.getId() == id ? item : item.findViewById(id)).performClick();
    }

    /** Picks item 0 of a category and waits for face detection to place it. */
    static StickerView pick(ManPhotoEditorStickerOperationActivity a, int category) throws Exception {
        // The category tap fills the sticker list, whose item 0 is tapped next; the wait ends once
        // a sticker is selected and no progress dialog shows, which holds at once for kinds placed
        // without detection.
        tap(a.categoryRecycler, category, R.id.mainLyt);
        tap(a.stickerRecycler, 0, R.id.parentLyt);
        TestDevice.idleUntil(() -> a.selectedSticker != null && !a.progressDialog.isShowing());
        return a.selectedSticker;
    }

    /** The sticker frames the given box of image pixels, scaled to the canvas, 40 dp around it. */
    static void assertFrames(ManPhotoEditorStickerOperationActivity a, StickerView s, float x, float y, float w, float h) {
        // Scale from image pixels to canvas pixels: a 600 px wide canvas gives sx 2, so x 90
        // expects a leftMargin of 180 minus the 40 dp pad; the 2 px tolerance absorbs rounding to
        // the integer layout values.
        float sx = a.canvasLayout.getWidth() / 300f, sy = a.canvasLayout.getHeight() / 400f;
        int pad = AppConfig.dpToPx(40);
        assertEquals(x * sx - pad, s.layoutParams.leftMargin, 2);
        assertEquals(y * sy - pad, s.layoutParams.topMargin, 2);
        assertEquals(w * sx + 2 * pad, s.layoutParams.width, 2);
        assertEquals(h * sy + 2 * pad, s.layoutParams.height, 2);
    }

    static int stickers(ManPhotoEditorStickerOperationActivity a) {
        return a.canvasLayout.getChildCount() - 1; // all but the photo
    }

    static Bitmap shown(ImageView v) {
        // Fails with a ClassCastException unless the view shows a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void hairstyleFromEditorGoesOnTheFaceAndBackToTheEditor() throws Exception {
        ManPhotoEditorMainActivity editor = TestDevice.openEditor(photo(true));
        editor.findViewById(R.id.rel_btn_hair).performClick();
        // The hair button must start the sticker screen for a result with request code 2020, and
        // the same intent is replayed as that result further down.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2020, started.requestCode);
        // Opening the very intent the editor sent runs the screen with the extras the editor
        // really passes.
        var a = open(started.intent);
        assertEquals(3, a.categoryRecycler.getAdapter().getItemCount());
        assertEquals(3, a.stickerRecycler.getAdapter().getItemCount());
        TestDevice.capture(a.getWindow().getDecorView(), "sticker-1-hairstyles");

        // "short" (hairstyles/short/0.png, 200x110): face width, lifted by a sixth of the face height
        StickerView hair = pick(a, 2);
        assertEquals("hairstyles/short/0.png", hair.getPath());
        // Traced: the 200x110 art is scaled to the face width 120, a factor of 0.6, so its height
        // is 110 x 0.6 = 66; its top is 100 - 160/6 ≈ 73.3, a sixth of the 160 px face height
        // above the face.
        assertFrames(a, hair, 90, 100 - 160 / 6f, 120, 66);
        TestDevice.capture(a.getWindow().getDecorView(), "sticker-2-placed");

        // Done must finish with RESULT_OK and the saved file's path under myResult22; the saved
        // image has the canvas width, not the photo's.
        a.findViewById(R.id.img_done).performClick();
        TestDevice.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(result.getStringExtra("myResult22"));
        assertEquals(a.canvasLayout.getWidth(), saved.getWidth());

        // Handing the result back must make the editor show the saved picture, and undo must then
        // bring back the 400 px high photo from before the sticker.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(shown(editor.mainImageView).sameAs(saved));
        editor.findViewById(R.id.unDo).performClick();
        assertEquals(400, shown(editor.mainImageView).getHeight());
    }

    @Test
    public void eachKindIsPlacedByItsOwnRule() throws Exception {
        // categories in asset order: abs arms beard chest goggles hats mustache tattoo
        int[] category = {2, 6, 4, 5, 0};
        // Boxes in image pixels for beard, mustache, goggles and hats, in that order; abs has
        // none. Beard: x 110 and width 80 sit 20 px in from each side of the 120 px face, and y
        // 190 is 90 px below its top. Hats: full face width, lifted by 160/6 ≈ 26.7 px to y ≈
        // 73.3.
        float[][] box = {{110, 190, 80, 64}, {130, 200, 40, 20}, {110, 140, 80, 40}, {90, 100 - 160 / 6f, 120, 78}};
        // Only beard and mustache are expected to show the colour tool.
        int[] colour = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE};
        for (int i = 0; i < category.length; i++) {
            // A fresh screen for each kind, so earlier stickers cannot affect placement or
            // selection.
            var a = open(AppConfig.typeSticker, true);
            StickerView s = pick(a, category[i]);
            assertEquals(colour[i], a.findViewById(R.id.img_color_sticker).getVisibility());
            // i = 4 is abs, which has no box entry.
            if (i < box.length) {
                assertFrames(a, s, box[i][0], box[i][1], box[i][2], box[i][3]);
            } else {
                // abs: straight onto the canvas, no detection
                assertEquals("symbol/abs/0.png", s.getPath());
                assertEquals(0, s.layoutParams.leftMargin);
                assertEquals(AppConfig.dpToPx(120), s.layoutParams.width);
                // No dismissal recorded means no detection run went through the progress dialog
                // for abs.
                assertFalse(shadowOf(a.progressDialog).hasBeenDismissed());
            }
        }
    }

    @Test
    public void photoWithoutSkinToastsAndPlacesTheStickerAsIs() throws Exception {
        // The plain photo has no skin-toned pixels, so no face is found; the screen toasts
        // R.string.nf and leaves the sticker at the default spot, top margin 0 and 120 dp wide,
        // the same spot abs uses.
        var a = open(AppConfig.typeHairstyle, false);
        StickerView s = pick(a, 0);
        assertEquals(a.getString(R.string.nf), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.layoutParams.topMargin);
        assertEquals(AppConfig.dpToPx(120), s.layoutParams.width);
        assertEquals(1, stickers(a));
    }

    @Test
    public void toolsChangeTheSelectedSticker() throws Exception {
        var a = open(AppConfig.typeHairstyle, true);
        StickerView s = pick(a, 0);
        ImageView art = s.getImageView();

        // side list: item 1 swaps the picture in place
        tap(a.hairRecycler, 1, R.id.hair_styleImage);
        // On a hairstyle screen category 0 is long, so item 1 is long/1.png; the same StickerView
        // is kept and only its path and picture change.
        assertEquals("hairstyles/long/1.png", s.getPath());
        assertTrue(shown(art).sameAs(ManPhotoEditorMainActivity.loadAssetBitmap(a, "hairstyles/long/1.png")));

        // flips mirror the picture
        Bitmap quad = Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);
        s.setBitmap(quad);
        a.findViewById(R.id.img_flip_horizontal).performClick();
        // The horizontal flip gives green red over white blue, so (0,0) turns green.
        assertEquals(Color.GREEN, shown(art).getPixel(0, 0));
        a.findViewById(R.id.img_flip_vertical).performClick();
        // The vertical flip of that gives white blue over green red, so (0,0) turns white.
        assertEquals(Color.WHITE, shown(art).getPixel(0, 0));

        // colour #FF8000 multiplies the picture: white becomes orange
        a.findViewById(R.id.img_color_sticker).performClick();
        assertEquals(View.VISIBLE, a.colorRecycler.getVisibility());
        tap(a.colorRecycler, 1, R.id.color_tv);
        assertEquals("#FF8000", s.getsColor());
        // Pixel (0,0) is white after the flips, so multiplying it by #FF8000 gives about (255,
        // 128, 0): 0x80 is 128, and 2 of tolerance covers rounding.
        int tinted = shown(art).getPixel(0, 0);
        assertEquals(128, Color.green(tinted), 2);
        assertTrue(Color.red(tinted) > 250 && Color.blue(tinted) < 4);

        // opacity
        a.findViewById(R.id.img_opacity_sticker).performClick();
        // The SeekBar is reached by position (child 1 of child 0 of the opacity layout), so any
        // change to that layout's nesting breaks this line.
        SeekBar bar = (SeekBar) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.opacity_seekbar_layout)).getChildAt(0)).getChildAt(1);
        bar.setProgress(51);
        // Progress 51 gives 0.2 = 51 / 255, so the bar is expected to run on a 0..255 scale.
        assertEquals(0.2f, s.getOpacity(), 0.01f);

        // add: another copy, now the selected one
        a.findViewById(R.id.img_add_sticker).performClick();
        assertEquals(2, stickers(a));
        // The copy is a new StickerView with the same path, and the selection moves to it.
        assertNotSame(s, a.selectedSticker);
        assertEquals(s.getPath(), a.selectedSticker.getPath());
    }

    /**
     * Sends a down, a move and an up 10 ms apart straight to v, so x and y are in v's own
     * coordinates; events built by obtain report the same values as raw coordinates.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void handlesDragScaleRotateAndDelete() throws Exception {
        var a = open(AppConfig.typeSticker, true);
        StickerView s = pick(a, 7);
        int left = s.layoutParams.leftMargin, top = s.layoutParams.topMargin, width = s.getWidth();

        drag(s, 60, 60, 80, 75);
        assertEquals(left + 20, s.layoutParams.leftMargin);
        assertEquals(top + 15, s.layoutParams.topMargin);
        // Moving the clock on between gestures lets the layout pass run; getWidth below only shows
        // the new size after it.
        TestDevice.runClock(Duration.ofMillis(100));

        // scale handle dragged 40 down: 40 more on each side, centre kept
        drag(s.findViewById(R.id.sacle), 100, 100, 100, 140);
        assertEquals(width + 80, s.layoutParams.width);
        // Growing by 40 on each side moves the left margin 40 back, from left + 20 after the drag
        // to left - 20.
        assertEquals(left + 20 - 40, s.layoutParams.leftMargin);
        TestDevice.runClock(Duration.ofMillis(100));
        assertEquals(width + 80, s.getWidth());

        // rotate handle moved a quarter turn clockwise around the centre
        int[] at = new int[2];
        a.canvasLayout.getLocationOnScreen(at);
        // The centre in screen coordinates is the canvas's screen position plus the sticker's
        // margins plus half its size; the drag goes from 50 px right of it to 50 px below it, a
        // quarter turn clockwise because y grows downward.
        float cx = at[0] + s.layoutParams.leftMargin + s.getWidth() / 2f, cy = at[1] + s.layoutParams.topMargin + s.getHeight() / 2f;
        drag(s.findViewById(R.id.rotate), cx + 50, cy, cx, cy + 50);
        assertEquals(90f, s.getRotation(), 1f);

        s.findViewById(R.id.del).performClick();
        assertEquals(0, stickers(a));
        // With no sticker left, each tool that needs a selected sticker toasts instead; the reset
        // makes each check see only the toast from its own click.
        for (int id : new int[]{R.id.img_flip_horizontal, R.id.img_flip_vertical, R.id.img_opacity_sticker, R.id.img_hair_sticker, R.id.img_color_sticker}) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("Please Add Sticker.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void exitAsksOnlyOnceAStickerIsPlaced() throws Exception {
        var a = open(AppConfig.typeSticker, true);
        // Add with nothing picked yet has nothing to copy
        a.findViewById(R.id.img_add_sticker).performClick();
        assertEquals("Please Add Sticker.", ShadowToast.getTextOfLatestToast());
        // With nothing placed, exit finishes at once without a dialog.
        a.findViewById(R.id.exit).performClick();
        assertTrue(a.isFinishing());

        a = open(AppConfig.typeSticker, true);
        pick(a, 7);
        // Once a sticker is placed, exit and back both open a confirm dialog: cancel keeps the
        // screen open and yes finishes it.
        a.findViewById(R.id.exit).performClick();
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerWaterfallFallsFromMediationToAppnext() throws Exception {
        TestDevice.storeAdSettings();
        var a = open(AppConfig.typeSticker, true);
        // With the stored banner priority 2,3,1,0, the test expects a view only in the Appnext
        // container and the other three containers to stay empty.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.banner_container_ironsrc)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner_container_appnext)).getChildCount());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.banner_container_fb)).getChildCount());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.banner_container_admob)).getChildCount());
    }
}
