/*
 * Drives the editor's text dialog through its colour button. The button must refuse with a toast
 * until text has been entered and confirmed. After that, a tap on the picker's colour wheel
 * followed by OK must colour the preview text. Dialogs are found with
 * ShadowDialog.getLatestDialog, so each step depends on which dialog opened last.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torlerio.autoblurdslrcamera.Activity.Edit_activity;
import torlerio.autoblurdslrcamera.Subfile.AppData;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /**
     * Idling the main looper runs posted work, such as the toast or a newly shown dialog, before
     * the test looks for it.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedColourColoursTheTextAndEmptyTextIsRefused() {
        AppData.editBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Edit_activity editor = Robolectric.buildActivity(Edit_activity.class).setup().get();
        editor.findViewById(R.id.text).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        click(text, R.id.colorpic);
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        // The refusal opens no picker: the text dialog is still the latest one.
        assertSame(text, ShadowDialog.getLatestDialog());

        ((EditText) text.findViewById(R.id.ET_text)).setText("Hi");
        // The picker only opens once the text has been committed with the dialog's done button.
        click(text, R.id.ed_done);
        click(text, R.id.colorpic);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is taken to be the first child of the picker's custom view.
        View wheel = ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // A tap straight below the centre selects the colour a quarter way round: hue 90 of 12.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 5;
        // Down and up share one timestamp and one point, so the wheel sees a tap rather than a
        // drag.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), editor.previewText.getCurrentTextColor());
    }
}
