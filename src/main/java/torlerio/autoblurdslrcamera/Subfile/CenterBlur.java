package torlerio.autoblurdslrcamera.Subfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The "line" blur style: a zoom blur. */
public class CenterBlur {
    private static final int LAYERS = 10;

    /**
     * Averages LAYERS copies of the bitmap, each scaled by step more than the last around (x, y):
     * sharp at the centre, streaked outwards from it.
     */
    public static Bitmap blur(Bitmap bitmap, float x, float y, float step) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < LAYERS; i++) {
            // Layer i over the mean of the i before it, at weight 1/(i+1), keeps an even mean.
            paint.setAlpha(255 / (i + 1));
            float s = 1 + i * step;
            canvas.save();
            canvas.scale(s, s, x, y);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        return out;
    }
}
