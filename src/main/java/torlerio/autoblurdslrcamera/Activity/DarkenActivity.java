package torlerio.autoblurdslrcamera.Activity;

import android.graphics.ColorMatrix;

/** Darkens AppData.editBitmap by up to half the colour range. */
public class DarkenActivity extends ToneActivity {
    @Override
    protected ColorMatrix matrix(float amount) {
        return scaleAndShift(1, -128 * amount);
    }
}
