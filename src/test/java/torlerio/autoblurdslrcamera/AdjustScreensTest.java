/*
 * Checks that the editor's adjust, brighten and darken buttons each open a seek-bar screen whose
 * result the editor then shows. The helper run makes one full round trip from the editor to the
 * started screen and back. The photo passes between the two only through the static
 * AppData.editBitmap, and run returns the grey level at its centre.
 */
package torlerio.autoblurdslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torlerio.autoblurdslrcamera.Activity.Edit_activity;
import torlerio.autoblurdslrcamera.Subfile.AppData;

@RunWith(RobolectricTestRunner.class)
public class AdjustScreensTest {

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Opens a screen from the editor's tool bar on a grey photo, sets the seek bar half way, taps
     * Done, hands the result back to the editor and returns the grey level it now shows.
     */
    @SuppressWarnings("unchecked")
    private static int run(int button) throws Exception {
        AppData.editBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        AppData.editBitmap.eraseColor(0xFF606060);
        Edit_activity editor = Robolectric.buildActivity(Edit_activity.class).setup().get();
        editor.findViewById(button).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // The screen's class is read from the started intent, so the test never names which
        // activity each button opens.
        Class<Activity> screenClass = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        assertSame(AppData.editBitmap, shown(screen.findViewById(R.id.adjust_image)));
        ((SeekBar) screen.findViewById(R.id.adjust_seek)).setProgress(50);
        screen.findViewById(R.id.adjust_done).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver activity results by itself. The screen's result code is
        // handed to the editor with no data intent, so the editor must read the edited photo from
        // AppData.
        shadowOf(editor).receiveResult(intent, shadowOf(screen).getResultCode(), null);
        assertSame(AppData.editBitmap, shown(editor.mainImage));
        // The photo is grey with equal channels, so the low byte (blue) is the grey level.
        return AppData.editBitmap.getPixel(20, 20) & 0xFF;
    }

    @Test
    public void adjustBrightenAndDarkenChangeThePhotoTheEditorShows() throws Exception {
        // Grey 96: contrast x1.5 around 128 gives 80; brightness +/-64 gives 160 and 32.
        assertEquals(80, run(R.id.ll_Adjust), 1);
        // Each run sets a fresh grey photo first, so every level is measured from 96 and not from
        // the previous result; the delta of 1 allows for rounding.
        assertEquals(160, run(R.id.ll_brighten), 1);
        assertEquals(32, run(R.id.ll_darken), 1);
    }
}
