package torlerio.autoblurdslrcamera.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the photo: its bitmap is dragged by a finger and resized by the corner handle.
 * In edit mode it shows a border, a delete handle (top left, red) and the resize handle (bottom
 * right, blue). Touches that miss the bitmap and its handles go to the views beneath.
 */
public class StickerView extends View {

    /** What the sticker tells its owner. */
    public interface OperationListener {
        void onDelete();

        /** A sticker not in edit mode was touched. */
        void onEdit(StickerView stickerView);

        /** The sticker was touched and brought to the front. */
        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener listener;
    /** The bitmap's centre in this view (placed at the view's centre on first layout) and its scale. */
    private float centerX = -1, centerY;
    private float scale = 1;
    private final float handle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handle = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (centerX < 0) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
    }

    private RectF bounds() {
        float halfW = bitmap.getWidth() * scale / 2, halfH = bitmap.getHeight() * scale / 2;
        bounds.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = bounds();
        canvas.drawBitmap(bitmap, null, r, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRect(r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.left, r.top, handle, paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(r.right, r.bottom, handle, paint);
        }
    }

    private boolean near(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handle * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = bounds();
                if (inEdit && near(x, y, r.left, r.top)) {
                    listener.onDelete();
                    return true;
                }
                if (inEdit && near(x, y, r.right, r.bottom)) {
                    mode = RESIZE;
                } else if (r.contains(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                    bringToFront();
                    listener.onTop(this);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == RESIZE) {
                    // The corner follows the finger: scale is its distance from the centre over
                    // the unscaled half-diagonal.
                    scale = (float) (Math.hypot(x - centerX, y - centerY)
                            / Math.hypot(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f));
                }
                invalidate();
                break;
            default:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
