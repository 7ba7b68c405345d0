package torlerio.autoblurdslrcamera.Activity;

import android.graphics.ColorMatrix;

/** Raises the contrast of AppData.editBitmap, up to double, around mid grey. */
public class AdjustActivity extends ToneActivity {
    @Override
    protected ColorMatrix matrix(float amount) {
        float scale = 1 + amount;
        return scaleAndShift(scale, 128 * (1 - scale));
    }
}
