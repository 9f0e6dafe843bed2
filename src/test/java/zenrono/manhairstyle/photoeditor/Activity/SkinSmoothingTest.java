/*
 * Exercises the skin smoothing screen against a photo split into a dark half and a light half, so
 * smoothing shows as blur across the x = 60 edge and brightness shows as a rise in red. Tests drag
 * a bar with real touch events through release, which waits for a new bitmap, then use red to
 * sample along the middle row. The editor test also checks the round trip through Done, the
 * editor's result handling and undo.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import app.sticker.LoadingDialog;
import zenrono.manhairstyle.photoeditor.R;
import zenrono.manhairstyle.photoeditor.TestDevice;

/** Skin smoothing: the two bars, show original, Done, and the screen's banner waterfall. */
@RunWith(RobolectricTestRunner.class)
public class SkinSmoothingTest {
    /**
     * Grey levels 40 and 220, so red alone gives each pixel's level.
     */
    static final int DARK = Color.rgb(40, 40, 40), LIGHT = Color.rgb(220, 220, 220);

    String photo;

    @Before
    public void setUp() throws Exception {
        // Static config shared with other tests, set before any screen reads it.
        AppConfig.imageExtension = ".jpg";
        LoadingDialog.dismiss();
        TestDevice.storeAdSettings();
        // 120x80: a dark left half and a light right half, with a sharp edge at x = 60
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 120; x++)
                bitmap.setPixel(x, y, x < 60 ? DARK : LIGHT);
        File file = new File(TestDevice.app().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = file.getAbsolutePath();
    }

    /**
     * setup runs the full launch, so the screen is resumed and visible on return.
     */
    static ManPhotoEditorSkinSmoothningActivity open(Intent intent) {
        return Robolectric.buildActivity(ManPhotoEditorSkinSmoothningActivity.class, intent).setup().get();
    }

    static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Touches at mid-height so the point falls on the view; the final 0 is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** Presses a bar at the given fraction of its track and lets go; waits until the result shows. */
    static void release(ManPhotoEditorSkinSmoothningActivity screen, int bar, float fraction) throws Exception {
        View seekBar = screen.findViewById(bar);
        // Maps the fraction onto the track inside the padding. With padding 16 on each side and
        // width 200, 0.2 lands at 16 + 0.2 × 168 = 49.6.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        Bitmap before = shown(screen);
        touch(seekBar, MotionEvent.ACTION_DOWN, x);
        touch(seekBar, MotionEvent.ACTION_UP, x);
        // The wait is on object identity: the screen must set a new Bitmap, even when the result
        // looks unchanged, for this wait to see a change.
        TestDevice.idleUntil(() -> shown(screen) != before);
    }

    /** Red of the shown image at x in its middle row. */
    static int red(Bitmap bitmap, int x) {
        // Row 40 is the middle of the 80-pixel-high photo.
        return Color.red(bitmap.getPixel(x, 40));
    }

    @Test
    public void editorSmoothingSoftensBrightensComparesAndReturnsResult() throws Exception {
        ManPhotoEditorMainActivity editor = TestDevice.openEditor(photo);
        // Runs the editor's clock past its loading dialog before Smoothing is clicked.
        TestDevice.runClock(Duration.ofSeconds(4));
        editor.findViewById(R.id.rel_btn_smoothning).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ManPhotoEditorSkinSmoothningActivity.class.getName(), started.intent.getComponent().getClassName());
        ManPhotoEditorSkinSmoothningActivity screen = open(started.intent);

        release(screen, R.id.smoothingBar, 1f);
        Bitmap smoothed = shown(screen);
        // Column 59 is the last dark one and column 60 the first light one; full smoothing pulls
        // both toward each other across the edge.
        assertTrue(red(smoothed, 59) > 60 && red(smoothed, 60) < 200);
        // Column 5 is far from the edge, so blurring a flat area leaves it at 40.
        assertEquals(40, red(smoothed, 5));
        release(screen, R.id.brightnessBar, 1f);
        Bitmap result = shown(screen);
        // Full brightness lifts the flat dark area above 100 and the blurred edge further still.
        assertTrue(red(result, 5) > 100 && red(result, 59) > red(smoothed, 59));

        View original = screen.findViewById(R.id.btn_showoriginal);
        // Holding the button shows the original; letting go brings the result back.
        touch(original, MotionEvent.ACTION_DOWN, 1);
        assertTrue(shown(screen).sameAs(BitmapFactory.decodeFile(photo)));
        touch(original, MotionEvent.ACTION_UP, 1);
        assertTrue(shown(screen).sameAs(result));

        screen.findViewById(R.id.btn_done).performClick();
        TestDevice.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        // The returned file must hold exactly the shown result.
        assertTrue(BitmapFactory.decodeFile(data.getStringExtra("myResult")).sameAs(result));

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, data);
        ImageView main = editor.findViewById(R.id.mainimgeviw);
        assertTrue(((BitmapDrawable) main.getDrawable()).getBitmap().sameAs(result));
        editor.findViewById(R.id.unDo).performClick();
        // Undo reloads the original in the background; the wait ends when column 5 is back to 40.
        TestDevice.idleUntil(() -> red(((BitmapDrawable) main.getDrawable()).getBitmap(), 5) == 40);
        assertTrue(((BitmapDrawable) main.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(photo)));
    }

    @Test
    public void smoothingGrowsWithTheBarAndNoneLeavesThePhoto() throws Exception {
        ManPhotoEditorSkinSmoothningActivity screen = open(new Intent().putExtra("imagePath", photo));
        // At 0 the screen still sets a new bitmap, but it matches the photo.
        release(screen, R.id.smoothingBar, 0f);
        assertTrue(shown(screen).sameAs(BitmapFactory.decodeFile(photo)));
        release(screen, R.id.smoothingBar, 0.2f);
        Bitmap low = shown(screen);
        assertTrue(red(low, 59) > 40);
        release(screen, R.id.smoothingBar, 1f);
        Bitmap high = shown(screen);
        // A higher setting blurs more at the edge and also further from it, at column 55.
        assertTrue(red(high, 59) > red(low, 59) && red(high, 55) > red(low, 55));
    }

    @Test
    public void doneBeforeAnyChangeReturnsNoResult() {
        ManPhotoEditorSkinSmoothningActivity screen = open(new Intent().putExtra("imagePath", photo));
        // With no bar moved, Done finishes at once with no result.
        screen.findViewById(R.id.btn_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void bannerWaterfallMovesPastFailedMediationBanner() throws Exception {
        ManPhotoEditorSkinSmoothningActivity screen = open(new Intent().putExtra("imagePath", photo));
        // Same waterfall as on the crop screen: the first banner fails and is removed, and the
        // second is kept.
        TestDevice.idleUntil(() -> screen.bannerIndex == 1);
        assertEquals(1, screen.bannerIndex);
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.banner_container_ironsrc)).getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.banner_container_appnext)).getChildCount());
    }
}
