package torlerio.autoblurdslrcamera.Activity;

import android.graphics.ColorMatrix;

/** Brightens AppData.editBitmap by up to half the colour range. */
public class BrightenActivity extends ToneActivity {
    @Override
    protected ColorMatrix matrix(float amount) {
        return scaleAndShift(1, 128 * amount);
    }
}
