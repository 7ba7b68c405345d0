package torlerio.autoblurdslrcamera.Subfile;

import android.graphics.Bitmap;

import torlerio.autoblurdslrcamera.Activity.ShapeBlurActivity;

/** The "simple" blur style: a stack-blurred copy. */
public class BitmapBlur {

    /** Returns a copy scaled by scale and stack-blurred with radius (at least 1). */
    public static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return ShapeBlurActivity.stackBlur(Bitmap.createScaledBitmap(bitmap, w, h, true), radius);
    }
}
