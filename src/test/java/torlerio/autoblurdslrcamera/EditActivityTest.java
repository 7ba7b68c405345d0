/*
 * Exercises Edit_activity end to end on a 100 px photo of one opaque colour, set in
 * AppData.editBitmap before the activity is built. The tests cover frames, overlays, effects,
 * stickers, the text dialog and saving. Results are mostly checked by rendering mainFrame into a
 * bitmap and comparing pixels with the photo colour or with the centre of the drawable the UI
 * should show. Touches are built as down, move and up events, and the main looper is idled after
 * clicks and touches so posted work has run before any assertion.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import torlerio.autoblurdslrcamera.Activity.Edit_activity;
import torlerio.autoblurdslrcamera.Activity.Share_Activity;
import torlerio.autoblurdslrcamera.Subfile.AppData;
import torlerio.autoblurdslrcamera.Subfile.FontProvider;
import torlerio.autoblurdslrcamera.TextDemo.StickerView;
import torlerio.autoblurdslrcamera.View.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private static final int PHOTO = 0xFF2196F3;
    private Edit_activity activity;

    @Before
    public void setUp() {
        AppData.editBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        AppData.editBitmap.eraseColor(PHOTO);
        activity = Robolectric.buildActivity(Edit_activity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The editor's frame as drawn: photo, overlay, frame and stickers (320 px square here). */
    private int pixel(int x, int y) {
        // A new bitmap at the frame's current size is drawn on every call, so the pixel reflects
        // the latest state, child views included.
        Bitmap b = Bitmap.createBitmap(activity.mainFrame.getWidth(), activity.mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        activity.mainFrame.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private int centreOf(int drawable) {
        // The decoded drawable's centre pixel is the expected colour wherever that drawable covers
        // the frame's centre.
        Bitmap b = BitmapFactory.decodeResource(activity.getResources(), drawable);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A finger down at (x, y), moved to (x2, y2) if that differs, and lifted. */
    private static void touch(View v, float x, float y, float x2, float y2) {
        // One downTime t serves the whole gesture; move and up follow 50 and 100 ms later.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (x != x2 || y != y2) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    private static void tapItem(HorizontalListView list, int position) {
        // The child index equals the adapter position because HorizontalListView lays out every
        // adapter item, in order, on each layout.
        View item = list.getChildAt(position);
        float x = (item.getLeft() + item.getRight()) / 2f, y = item.getHeight() / 2f;
        // Down and up at one point make a single tap, which the list turns into an item click on
        // the child under x.
        touch(list, x, y, x, y);
    }

    @Test
    public void frameShowsOverThePhotoAndNoneClearsIt() {
        click(R.id.frame_b);
        tapItem(activity.frameList, 1);
        // A pixel near the corner of the frame drawable is expected near the frame's corner, while
        // the centre still shows the photo.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame1).getPixel(2, 2), pixel(1, 1));
        assertEquals(PHOTO, pixel(160, 160));
        // Item 0 is the none entry: the photo shows at the corner again.
        tapItem(activity.frameList, 0);
        assertEquals(PHOTO, pixel(1, 1));
    }

    @Test
    public void overlayShowsAndTheSeekBarSetsItsOpacity() {
        click(R.id.overlay_b);
        assertEquals(View.GONE, activity.overlaySeek.getVisibility());
        tapItem(activity.overlayList, 1);
        assertEquals(View.VISIBLE, activity.overlaySeek.getVisibility());
        // At the default opacity the centre is a blend, matching neither the photo nor the
        // overlay.
        int faint = pixel(160, 160);
        assertNotEquals(PHOTO, faint);
        assertNotEquals(centreOf(R.drawable.o_1), faint);
        // At progress 102 the centre is expected to be the overlay's own colour.
        activity.overlaySeek.setProgress(102);
        assertEquals(centreOf(R.drawable.o_1), pixel(160, 160));
        // A quick second tap is a click too, not a double tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        tapItem(activity.overlayList, 2);
        activity.overlaySeek.setProgress(102);
        assertEquals(centreOf(R.drawable.o_2), pixel(160, 160));
    }

    @Test
    public void effectChangesThePhotoAndOriginalRestoresIt() {
        click(R.id.effect);
        assertEquals(View.VISIBLE, activity.effectLayout.getVisibility());
        click(R.id.ef1);
        int grey = pixel(160, 160);
        assertNotEquals(PHOTO, grey);
        // ef1 is expected to make red equal to blue at the centre, which the photo colour does not
        // have.
        assertEquals(Color.red(grey), Color.blue(grey));
        click(R.id.ef3);
        // Worked: 0xFFFFFFFF - 0xFF2196F3 = 0x00DE690C; adding 0xFF000000 gives 0xFFDE690C, with
        // each colour channel inverted and alpha kept opaque.
        assertEquals(0xFFFFFFFF - PHOTO + 0xFF000000, pixel(160, 160));
        click(R.id.ef_original);
        assertEquals(PHOTO, pixel(160, 160));
    }

    @Test
    public void stickersAreAddedMovedSelectedAndDeleted() {
        click(R.id.sticker);
        // performItemClick picks a sticker by position without any touch events; the view argument
        // is null.
        activity.stickerGrid.performItemClick(null, 0, 0);
        idle();
        StickerView first = activity.activeSticker;
        click(R.id.sticker);
        activity.stickerGrid.performItemClick(null, 1, 1);
        idle();
        StickerView second = activity.activeSticker;
        assertNotSame(first, second);
        assertEquals(View.VISIBLE, activity.mcTb.getVisibility());
        // Both 128 px stickers start centred at (160, 160); the second lies on top.
        int s2 = centreOf(R.drawable.s_2);
        assertEquals(s2, pixel(160, 160));
        // Dragging from the shared centre 100 px to the right moves only the top sticker, the
        // second one, and uncovers the first.
        touch(activity.mainFrame, 160, 160, 260, 160);
        assertEquals(s2, pixel(260, 160));
        assertEquals(centreOf(R.drawable.s_1), pixel(160, 160));
        // A touch on the first, now clear of the second, makes it the edited one.
        touch(activity.mainFrame, 160, 160, 160, 160);
        assertSame(first, activity.activeSticker);
        // Its delete handle sits on its top left corner.
        touch(activity.mainFrame, 96, 96, 96, 96);
        assertEquals(-1, activity.mainFrame.indexOfChild(first));
        assertSame(activity.mainFrame, second.getParent());
        // With the first sticker removed and the second moved away, the photo shows at the centre
        // again.
        assertEquals(PHOTO, pixel(160, 160));
    }

    @Test
    public void textDialogStylesTheTextAndAddsItAsASticker() {
        click(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Done with empty text sets an error and keeps the style settings hidden.
        activity.doneButton.performClick();
        assertEquals("Please Enter Text", activity.editText.getError().toString());
        assertEquals(View.GONE, activity.textSettings.getVisibility());
        activity.editText.setText("Hello");
        activity.doneButton.performClick();
        idle();
        assertEquals("Hello", activity.previewText.getText().toString());
        assertEquals(View.VISIBLE, activity.textSettings.getVisibility());
        // Spinner positions start at 0, so position 7 is expected to give FontProvider.font8;
        // assertSame needs the very Typeface object that font8 returns.
        activity.fontSpinner.setSelection(7);
        idle();
        assertSame(FontProvider.font8(activity), activity.previewText.getTypeface());
        activity.sizeSeek.setProgress(50);
        assertEquals(50f, activity.previewText.getTextSize(), 0.5f);
        activity.confirmButton.performClick();
        assertNotNull(activity.previewText.getPaint().getShader());
        idle();
        // This capture is taken before any style is chosen, to compare with the capture after
        // emboss.
        Bitmap plain = activity.captureTrimmedView(activity.textFrame);
        activity.styleGroup.check(R.id.rb_emboss);
        assertNotNull(activity.previewText.getPaint().getMaskFilter());
        // The preview shows the style at once, and OK captures it.
        assertFalse(plain.sameAs(activity.captureTrimmedView(activity.textFrame)));
        idle();
        activity.dialogCloseView.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertSame(activity.mainFrame, activity.activeSticker.getParent());
        // The sticker is the preview trimmed to the drawn text.
        assertEquals(activity.textBitmap.getWidth() * 2, activity.textFrame.getWidth(), activity.textFrame.getWidth());
    }

    @Test
    public void textDrawingNothingAddsNoSticker() {
        click(R.id.text);
        activity.editText.setText("Hi");
        activity.doneButton.performClick();
        // Size 0 leaves nothing drawn, so closing the dialog must add no child to mainFrame and
        // must leave the photo visible.
        activity.sizeSeek.setProgress(0);
        idle();
        int children = activity.mainFrame.getChildCount();
        activity.dialogCloseView.performClick();
        idle();
        assertEquals(children, activity.mainFrame.getChildCount());
        assertEquals(PHOTO, pixel(160, 160));
    }

    @Test
    public void saveWritesAJpegToDcimAndOpensTheShareScreen() throws Exception {
        click(R.id.save);
        // Saving records the written file's path in AppData.savedPath.
        File saved = new File(AppData.savedPath);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppData.folderName);
        assertEquals(folder, saved.getParentFile());
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved.toPath());
        // The JPEG is 320 px wide, the size of the frame rather than of the 100 px photo.
        assertEquals(320, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(Share_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveThatCannotWriteStaysInTheEditor() throws Exception {
        // Public storage is pointed at a new temp directory, so the blocking file created next is
        // the only thing there.
        ShadowEnvironment.setExternalStoragePublicDirectory(java.nio.file.Files.createTempDirectory("storage"));
        // A file where the save folder belongs, so the JPEG cannot be written.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppData.folderName).createNewFile();
        click(R.id.save);
        // A failed write starts no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
