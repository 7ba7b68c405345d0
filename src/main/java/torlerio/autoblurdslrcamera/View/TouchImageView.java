package torlerio.autoblurdslrcamera.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import torlerio.autoblurdslrcamera.Activity.ShapeBlurActivity;

/**
 * Shows its bitmap fitted to the view and, once a shape is chosen, the other version of the photo
 * inside the shape. A one-finger drag moves the shape, two fingers resize it.
 */
public class TouchImageView extends ImageView {
    public Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public BitmapShader sourceShader;
    public BitmapShader blurShader;
    /** True: blurred base with the sharp photo inside the shape. */
    public boolean invertBlur = true;
    public boolean shapeDrawn;
    public int selectedShapeIndex = -1;
    public int selectedCategory;
    public int blurRadius = 25;
    /** Centre of the shape in image pixels. */
    public PointF touchPoint = new PointF(-5000, -5000);
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Bitmap shapeBitmap;
    public Bitmap shapeAlphaBitmap;
    /** Raw id of the shape's border image. */
    public int shapeParam;
    /** Shape width in image pixels is shapeWidth + shapeOffset (the pinch). */
    public float shapeWidth;
    public float shapeOffset;
    private Bitmap borderBitmap;
    private int borderId;
    private float pinchStart;
    private float offsetStart;
    /** A second finger came down in this gesture: it resizes only, until all fingers lift. */
    private boolean pinched;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new image: shaders from the new sharp and blurred photos, no shape. */
    public void reset() {
        sourceShader = new BitmapShader(ShapeBlurActivity.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurShader = new BitmapShader(ShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shapePaint.setShader(sourceShader);
        invertBlur = true;
        shapeDrawn = false;
    }

    /** A new shape: centred on the image. */
    public void resetShape() {
        touchPoint = new PointF(maskBitmap.getWidth() / 2f, maskBitmap.getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shapeDrawn || shapeBitmap == null) {
            return;
        }
        float w = Math.max(8, shapeWidth + shapeOffset);
        float h = w * shapeBitmap.getHeight() / shapeBitmap.getWidth();
        RectF rect = new RectF(touchPoint.x - w / 2, touchPoint.y - h / 2, touchPoint.x + w / 2, touchPoint.y + h / 2);
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(shapeAlphaBitmap, null, rect, null);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        // An ALPHA_8 bitmap is drawn in the paint's shader: the other photo inside the shape.
        canvas.drawBitmap(maskBitmap, 0, 0, shapePaint);
        if (ShapeBlurActivity.borderCheckBox.isChecked()) {
            if (borderBitmap == null || borderId != shapeParam) {
                borderBitmap = BitmapFactory.decodeResource(getResources(), shapeParam);
                borderId = shapeParam;
            }
            canvas.drawBitmap(borderBitmap, null, rect, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pinched = false;
        }
        if (event.getPointerCount() > 1) {
            pinched = true;
            float d = inverse.mapRadius((float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)));
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                pinchStart = d;
                offsetStart = shapeOffset;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                shapeOffset = offsetStart + d - pinchStart;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pinched) {
            float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            inverse.mapPoints(p);
            touchPoint = new PointF(p[0], p[1]);
        }
        invalidate();
        return true;
    }
}
