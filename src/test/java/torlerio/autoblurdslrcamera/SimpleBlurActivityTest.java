/*
 * Robolectric tests of SimpleBlurActivity, one per tab or action, each reading the 240x200
 * gradient from AppData.editBitmap. Blur, focus and brush effects are checked through alpha: an
 * overlay bitmap or a software render is clear (alpha near 0) where the photo shows through sharp
 * and opaque where the blur covers it. BlurLoadTask runs in the background, so the loaded helper
 * polls firstRun before radial or linear checks. Style choices persist in prefs across activity
 * instances, and Done hands a new W by H bitmap to Edit_activity.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import torlerio.autoblurdslrcamera.Activity.Edit_activity;
import torlerio.autoblurdslrcamera.Activity.SimpleBlurActivity;
import torlerio.autoblurdslrcamera.Subfile.AppData;

/** DSLR blur screen, one test per job. The photo is 240x200, colour rgb(x, y, 128). */
@RunWith(RobolectricTestRunner.class)
public class SimpleBlurActivityTest {
    private static final int W = 240, H = 200;
    private Bitmap src;

    @Before
    public void setUp() {
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            // Red is x and green is y, so each pixel names its place: i = 481 gives x = 481 % 240
            // = 1 and y = 481 / 240 = 2, so rgb(1,2,128); neighbours always differ, which shows up
            // pixelation.
            px[i] = Color.rgb(i % W, i / W, 128);
        }
        src = Bitmap.createBitmap(px, W, H, Bitmap.Config.ARGB_8888);
        // Every activity built by open reads this bitmap, so it is set before any of them.
        AppData.editBitmap = src;
    }

    @Test
    public void simpleTabBrushClearsStrokeSizeResetCompare() {
        SimpleBlurActivity a = open();
        stroke(a.blurDrawView, 40);
        Bitmap r = render(a.blurDrawView);
        // A stroke at y 40 clears the line, while y 75, 35 px away, stays opaque at the default
        // brush size.
        assertEquals(0, Color.alpha(r.getPixel(120, 40)));
        assertEquals(255, Color.alpha(r.getPixel(120, 75)));
        // At progress 100 a stroke at y 140 clears y 85, 55 px away.
        a.brushSizeSeek.setProgress(100);
        stroke(a.blurDrawView, 140);
        assertEquals(0, Color.alpha(render(a.blurDrawView).getPixel(120, 85)));
        a.findViewById(R.id.blur_iiv_Reset).performClick();
        // Reset brings back the source pixel where the first stroke had cleared it.
        assertEquals(src.getPixel(120, 40), render(a.blurDrawView).getPixel(120, 40));
        // The compare image shows only while a finger is down on the compare view.
        touch(a.blurCompareTouch, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, a.blurCompareImage.getVisibility());
        touch(a.blurCompareTouch, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, a.blurCompareImage.getVisibility());
    }

    @Test
    public void radialTabFocusSeekBarsAndRememberedStyle() {
        SimpleBlurActivity a = loaded(open());
        a.findViewById(R.id.iv_Redialblur).performClick();
        // The radial focus starts at the image centre: (120,100) is clear and a corner stays
        // opaque.
        assertTrue(alpha(a, 120, 100) < 10);
        assertTrue(alpha(a, 0, 0) > 240);
        int[] ids = {R.id.imag_blur_line, R.id.imag_blur_glassrine, R.id.imag_blur_box, R.id.imag_blur_pixl, R.id.imag_blur_simple};
        int[] labels = {R.id.txtx2, R.id.txtx3, R.id.txtx4, R.id.txtx5, R.id.txtx1};
        String[] keys = {"line", "glass", "box", "pixl", "simple"};
        // Each style stores "yes" under its key and turns its label to the accent colour; simple
        // is clicked last, which the second activity below relies on.
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals("yes", a.prefs.getString(keys[i], null));
            assertEquals(accent(a), ((TextView) a.findViewById(labels[i])).getCurrentTextColor());
        }
        // Touching (40,40) moves the focus there: it clears, the old centre turns opaque, and
        // (100,40), 60 px away, is only partly opaque.
        touch(a.overlayImageView, MotionEvent.ACTION_DOWN, 40, 40);
        assertTrue(alpha(a, 40, 40) < 10);
        assertTrue(alpha(a, 120, 100) > 240);
        assertTrue(alpha(a, 100, 40) > 100);
        a.overlaySeek.setProgress(100);
        // A larger focus at overlay progress 100 clears (100,40) too.
        assertTrue(alpha(a, 100, 40) < 20);
        a.overlayTransparencySeek.setProgress(50);
        // Progress 50 gives an image alpha of 51.
        assertEquals(51, a.overlayImageView.getImageAlpha());
        SimpleBlurActivity b = loaded(open());
        // A fresh activity highlights simple, read back from the prefs the first one wrote.
        assertEquals(accent(b), ((TextView) b.findViewById(R.id.txtx1)).getCurrentTextColor());
    }

    @Test
    public void linearTabClearsBandAcrossImage() {
        SimpleBlurActivity a = loaded(open());
        a.findViewById(R.id.iv_Linraerblur).performClick();
        // The linear band is horizontal through row 100 and spans the full width, while row 0
        // stays opaque.
        assertTrue(alpha(a, 60, 100) < 10);
        assertTrue(alpha(a, W - 1, 100) < 10);
        assertTrue(alpha(a, 120, 0) > 240);
    }

    @Test
    public void pixelateTabStrokeRevealsPixelsAndSizeChangesBlocks() {
        SimpleBlurActivity a = open();
        a.findViewById(R.id.iv_Pixalblur).performClick();
        // Idling lets the pixelate tab finish its set-up before the stroke.
        idle();
        stroke(a.pixelateDrawView, 40);
        Bitmap f = render(a.pixelateFrame);
        // Under the stroke the frame shows the pixelated bitmap, which differs from the source
        // there, while row 100 still shows the source.
        assertEquals(a.pixelatedBitmap.getPixel(120, 40), f.getPixel(120, 40));
        assertNotEquals(src.getPixel(120, 40), f.getPixel(120, 40));
        assertEquals(src.getPixel(120, 100), f.getPixel(120, 100));
        Bitmap p = shown(a.pixelateOriginalImage);
        // At the default size pixels 0 and 11 differ; at 100 both lie in one block and 12 starts
        // the next, so the blocks are 12 px wide.
        assertNotEquals(p.getPixel(0, 0), p.getPixel(11, 0));
        a.sizePxlSeek.setProgress(100);
        p = shown(a.pixelateOriginalImage);
        assertEquals(p.getPixel(0, 0), p.getPixel(11, 0));
        assertNotEquals(p.getPixel(11, 0), p.getPixel(12, 0));
    }

    @Test
    public void doneHandsTrimmedCaptureToEditor() {
        SimpleBlurActivity a = loaded(open());
        List<Runnable> background = new ArrayList<>();
        // Background work is queued in this list instead of run, so the test decides when the
        // capture's task goes ahead.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        a.findViewById(R.id.buttonDone).performClick();
        // The screen is captured on tap: views the UI thread shows again later stay out of it.
        a.showBlurTabs();
        background.forEach(Runnable::run);
        Intent i;
        // This polls for up to about 10 s until Edit_activity is started.
        for (int n = 0; (i = shadowOf(a).getNextStartedActivity()) == null && n < 500; n++) {
            sleepIdle();
        }
        assertEquals(Edit_activity.class.getName(), i.getComponent().getClassName());
        // The result is a new W by H bitmap whose corner pixel equals the source's, so no screen
        // furniture is left in it.
        assertNotSame(src, AppData.editBitmap);
        assertEquals(W, AppData.editBitmap.getWidth());
        assertEquals(H, AppData.editBitmap.getHeight());
        assertEquals(src.getPixel(5, 5), AppData.editBitmap.getPixel(5, 5));
    }

    private static SimpleBlurActivity open() {
        return Robolectric.buildActivity(SimpleBlurActivity.class).setup().get();
    }

    /** Waits for BlurLoadTask's first result. */
    private static SimpleBlurActivity loaded(SimpleBlurActivity a) {
        // This gives up after about 10 s without failing; the later assertions then show the
        // problem.
        for (int n = 0; a.firstRun && n < 500; n++) {
            sleepIdle();
        }
        return a;
    }

    private static void sleepIdle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int accent(SimpleBlurActivity a) {
        return a.getResources().getColor(R.color.colorAccent);
    }

    private static int alpha(SimpleBlurActivity a, int x, int y) {
        // The overlay's own bitmap is read, so the view's image alpha setting has no effect on
        // this value.
        return Color.alpha(shown(a.overlayImageView).getPixel(x, y));
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down and event time are 0, and the event is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger stroke across the view at height y. */
    private static void stroke(View v, float y) {
        // The stroke crosses from x 20 to 220 of the 240-px image in a single move.
        touch(v, MotionEvent.ACTION_DOWN, 20, y);
        touch(v, MotionEvent.ACTION_MOVE, 220, y);
        touch(v, MotionEvent.ACTION_UP, 220, y);
    }
}
