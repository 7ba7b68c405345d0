/*
 * Robolectric tests drive ShapeBlurActivity through its static fields (source and blurred bitmaps,
 * the TouchImageView, the shape and category lists, the blur seek bar and the border check box).
 * They check what the view actually draws: each pixel check maps an image point through the view's
 * image matrix and reads a software render of the view. The activity loads its image off the main
 * thread. So every build or image result first clears sourceBitmap, and waitFor then polls until
 * it is set again, idling the main looper between sleeps. The tap, holder and fingers helpers turn
 * list clicks and multi-finger gestures into real view events.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import torlerio.autoblurdslrcamera.Activity.Edit_activity;
import torlerio.autoblurdslrcamera.Activity.ShapeBlurActivity;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.UserPermission;
import torlerio.autoblurdslrcamera.View.TouchImageView;

@RunWith(RobolectricTestRunner.class)
public class ShapeBlurActivityTest {
    /**
     * The activity built for the current test; most checks read ShapeBlurActivity's statics
     * instead, and use this instance for its views, shadow, photoUri and photoFile.
     */
    private ShapeBlurActivity a;

    @Before
    public void open() {
        // The static survives between tests, so clearing it makes the waitFor below wait for this
        // activity's own load rather than pass on a bitmap left by an earlier test.
        ShapeBlurActivity.sourceBitmap = null;
        HomeTest.storage();
        a = Robolectric.buildActivity(ShapeBlurActivity.class).setup().get();
        waitFor(() -> ShapeBlurActivity.sourceBitmap != null);
    }

    @Test
    public void opensWithDefaultImage() {
        Bitmap s = ShapeBlurActivity.sourceBitmap;
        // The view holds the blurred bitmap object itself, compared by reference.
        assertSame(ShapeBlurActivity.blurredBitmap, ((BitmapDrawable) iv().getDrawable()).getBitmap());
        // With no shape chosen, the centre and a point near the corner both show the source's
        // pixels, because the host computes no blur.
        assertEquals(s.getPixel(s.getWidth() / 2, s.getHeight() / 2), shown(s.getWidth() / 2, s.getHeight() / 2));
        assertEquals(s.getPixel(5, 5), shown(5, 5));
    }

    @Test
    public void newPhotoFromGalleryOrCamera() throws Exception {
        ShadowActivity sa = shadowOf(a);
        // Item 0 before any permission is granted only starts the platform's permission request,
        // recognised by its action.
        choose(0);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", sa.getNextStartedActivityForResult().intent.getAction());
        // Once UserPermission.PERMISSIONS are granted, the same item 0 opens a chooser instead.
        shadowOf(a.getApplication()).grantPermissions(UserPermission.PERMISSIONS);
        choose(0);
        ShadowActivity.IntentForResult gallery = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // The chooser result carries a file URI to a solid green 60x40 PNG, and load checks that
        // the new sourceBitmap's pixel (0,0) is green.
        load(gallery, new Intent().setData(Uri.fromFile(png(new File(a.getCacheDir(), "g.png"), Color.GREEN))), Color.GREEN);
        choose(1);
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent must write to photoUri; the test puts a red PNG at photoFile and
        // replies with null data, so the red image can only come from that file.
        assertEquals(a.photoUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        png(a.photoFile, Color.RED);
        load(camera, null, Color.RED);
        choose(2);
        // The third item starts nothing and closes the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(sa.getNextStartedActivityForResult());
    }

    @Test
    public void shapeShowsSharpPhotoInsideAndTapInverts() {
        // The blurred image is all black, so any pixel equal to the source's is sharp and black
        // means blurred.
        Bitmap s = blackBase();
        int x = s.getWidth() / 2, y = s.getHeight() / 2;
        // A first tap on shape 0 keeps the inside sharp (centre) and the outside black (5,5); a
        // second tap on the same shape swaps the two.
        tap(ShapeBlurActivity.shapeRecycler, 0);
        assertEquals(s.getPixel(x, y), shown(x, y));
        assertEquals(Color.BLACK, shown(5, 5));
        tap(ShapeBlurActivity.shapeRecycler, 0);
        assertEquals(Color.BLACK, shown(x, y));
        assertEquals(s.getPixel(5, 5), shown(5, 5));
    }

    @Test
    public void categoryShowsItsShapesTouchMovesAndBorderDraws() {
        Bitmap s = blackBase();
        // Position 15 is brought into view first so its item view exists and can be polled after
        // the category changes.
        holder(ShapeBlurActivity.shapeRecycler, 15);
        tap(ShapeBlurActivity.categoryRecycler, 0);
        assertEquals(16, ShapeBlurActivity.shapeRecycler.getAdapter().getItemCount());
        // Position 15 turns from category 0's square (complex7) into category 1's circle (complex16).
        int corner = BitmapFactory.decodeResource(a.getResources(), R.drawable.complex16).getPixel(20, 20);
        View item = ShapeBlurActivity.shapeRecycler.findViewHolderForAdapterPosition(15).itemView;
        // The item's image updates after the tap, so this polls; the sample point scales 20 of 96
        // to the item's real size, e.g. a 192-px item is read at 40.
        waitFor(() -> draw(item).getPixel(item.getWidth() * 20 / 96, item.getHeight() * 20 / 96) == corner);
        tap(ShapeBlurActivity.shapeRecycler, 15);
        // Tapping the shape stores its raw mask resource in the view's shapeParam.
        assertEquals(R.raw.b_21, iv().shapeParam);
        // DOWN then MOVE with one finger at image point (150,140) moves the shape there: that
        // point turns sharp and the old centre turns black.
        fingers(MotionEvent.ACTION_DOWN, 150, 140);
        fingers(MotionEvent.ACTION_MOVE, 150, 140);
        assertEquals(s.getPixel(150, 140), shown(150, 140));
        assertEquals(Color.BLACK, shown(s.getWidth() / 2, s.getHeight() / 2));
        // The mask's own pixel at (35,128) is the colour expected where the border is drawn.
        int ring = BitmapFactory.decodeResource(a.getResources(), R.raw.b_21).getPixel(35, 128);
        // A point 93 image px left of the touch is still sharp before the border is switched on
        // and shows the mask's ring colour after it.
        assertEquals(s.getPixel(150 - 93, 140), shown(150 - 93, 140));
        ShapeBlurActivity.borderCheckBox.performClick();
        assertEquals(ring, shown(150 - 93, 140));
        // A pinch, 40 px wider, resizes the shape and leaves it where it was.
        fingers(MotionEvent.ACTION_DOWN, 40, 40);
        // The pointer index 1 shifted into the action bits marks finger id 1 as the one going
        // down; the fingers start 40 px apart (40 to 80) and move to 80 apart (40 to 120).
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 80, 40);
        fingers(MotionEvent.ACTION_MOVE, 40, 40, 120, 40);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 120, 40);
        fingers(MotionEvent.ACTION_MOVE, 40, 40);
        fingers(MotionEvent.ACTION_UP, 40, 40);
        // The pinch widens by 40 px, so shapeOffset ends at 40, while the touch point stays at
        // (150,140) although both fingers were at (40,40).
        assertEquals(40, iv().shapeOffset, 0.5f);
        assertEquals(150, iv().touchPoint.x, 0.5f);
        assertEquals(140, iv().touchPoint.y, 0.5f);
    }

    /** Fingers on the given image points (x, y, x2, y2, ...). */
    private void fingers(int action, float... points) {
        // mapPoints rewrites the array in place from image to view coordinates, so the events land
        // where those image points are shown.
        iv().getImageMatrix().mapPoints(points);
        // There is one pointer per x,y pair, with ids 0, 1, ...; a trailing odd value is dropped
        // by the integer division.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[points.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = points[2 * i];
            at[i].y = points[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down and event time are both now; meta state, buttons, device, edge flags, source and
        // flags are 0, and precision is 1,1.
        iv().dispatchTouchEvent(MotionEvent.obtain(t, t, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void blurSeekBarRunsBlurTaskWithItsRadius() {
        // The listener is taken from the shadow so the test can call start and stop tracking,
        // which setProgress alone does not trigger.
        SeekBar.OnSeekBarChangeListener l = shadowOf(ShapeBlurActivity.blurSeek).getOnSeekBarChangeListener();
        Bitmap before = ShapeBlurActivity.blurredBitmap;
        l.onStartTrackingTouch(ShapeBlurActivity.blurSeek);
        assertEquals(View.VISIBLE, a.findViewById(R.id.blur_view).getVisibility());
        ShapeBlurActivity.blurSeek.setProgress(9);
        // Progress 9 gives radius 10, so the radius is progress plus one.
        assertEquals(10, iv().blurRadius);
        l.onStopTrackingTouch(ShapeBlurActivity.blurSeek);
        // Stopping the drag starts the blur task: the loader shows until the task ends and is then
        // made INVISIBLE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.loader).getVisibility());
        waitFor(() -> a.findViewById(R.id.loader).getVisibility() == View.INVISIBLE);
        // The task replaced the blurred bitmap with a new object, and the view shows that object.
        assertTrue(before != ShapeBlurActivity.blurredBitmap);
        assertSame(ShapeBlurActivity.blurredBitmap, ((BitmapDrawable) iv().getDrawable()).getBitmap());
    }

    @Test
    public void saveHandsCroppedImageToEditor() {
        a.findViewById(R.id.saveBtn).performClick();
        // The drawable bounds mapped through the image matrix give the image's size on screen; the
        // edited bitmap matches it within 1 px before Edit_activity is started.
        RectF r = new RectF(iv().getDrawable().getBounds());
        iv().getImageMatrix().mapRect(r);
        assertEquals(Math.round(r.width()), AppData.editBitmap.getWidth(), 1);
        assertEquals(Math.round(r.height()), AppData.editBitmap.getHeight(), 1);
        assertEquals(Edit_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static TouchImageView iv() {
        return ShapeBlurActivity.imageView;
    }

    /** The colour the view shows at a point of the image. */
    private static int shown(float x, float y) {
        float[] p = {x, y};
        iv().getImageMatrix().mapPoints(p);
        // The float view point is truncated to a pixel, and the whole view is rendered again on
        // each call, so it reflects the last event.
        return draw(iv()).getPixel((int) p[0], (int) p[1]);
    }

    private static Bitmap draw(View v) {
        // The render uses the view's laid-out size; createBitmap throws if that size is zero.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** A black stand-in for the blurred photo (the host computes no blur). */
    private static Bitmap blackBase() {
        Bitmap s = ShapeBlurActivity.sourceBitmap;
        ShapeBlurActivity.blurredBitmap = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
        ShapeBlurActivity.blurredBitmap.eraseColor(Color.BLACK);
        iv().reset();
        return s;
    }

    private static View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling lays out its items later, so the holder is polled until it exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        holder(list, position).performClick();
        // Idling runs the work the click posted before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int item) {
        a.findViewById(R.id.newBtn).performClick();
        // The item is chosen by its index in the list dialog that newBtn opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private void load(ShadowActivity.IntentForResult request, Intent data, int colour) {
        // Clearing the bitmap makes the waitFor wait for the decode of this result.
        ShapeBlurActivity.sourceBitmap = null;
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
        waitFor(() -> ShapeBlurActivity.sourceBitmap != null);
        assertEquals(colour, ShapeBlurActivity.sourceBitmap.getPixel(0, 0));
    }

    private static File png(File f, int colour) throws Exception {
        f.getParentFile().mkdirs();
        // PNG is lossless, so every pixel of the solid image reads back as exactly the given
        // colour.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of 20 ms, about 10 s: sleeping lets background threads work, and idling
        // runs what they posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition is still false, the test fails here.
        assertTrue(done.getAsBoolean());
    }
}
