package torlerio.autoblurdslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap at its own size; a finger stroke POINTSIZE wide clears it along its path, so the
 * view beneath shows through there.
 */
public class Drewerview extends View {
    private final Bitmap source;
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int POINTSIZE = 50;

    public Drewerview(Context context, Bitmap source) {
        super(context);
        this.source = source;
        this.bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        clearDrawing();
    }

    /** Width of the next strokes, in pixels. */
    public void setPOINTSIZE(int size) {
        this.POINTSIZE = size;
    }

    /** Restores the whole bitmap. */
    public void clearDrawing() {
        this.bitmap.eraseColor(0);
        this.canvas.drawBitmap(this.source, 0, 0, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawBitmap(this.bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.path.reset();
            this.path.moveTo(x, y);
        }
        // A tap clears a dot: the round cap of a zero-length segment.
        this.path.lineTo(x, y);
        this.erasePaint.setStrokeWidth(this.POINTSIZE);
        this.canvas.drawPath(this.path, this.erasePaint);
        invalidate();
        return true;
    }
}
