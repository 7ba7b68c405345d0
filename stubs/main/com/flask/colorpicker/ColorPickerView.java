// Small replacement for the colour picker library (not served), written here from the app's calls:
// `density` colours around a circle, the selected one ringed and shown in the middle; a tap selects
// the colour in its direction.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /** Wheel shapes; only the circle is drawn here. */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private final OnColorSelectedListener listener;
    private int selectedColor;

    public ColorPickerView(Context context, int density, int initialColor, OnColorSelectedListener listener) {
        super(context);
        this.colors = new int[density];
        for (int i = 0; i < density; i++) {
            // Dots here are only fully saturated, full-brightness hues spaced evenly by angle on
            // one ring, whereas the library's wheel also varies saturation from the centre
            // outward.
            this.colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        this.selectedColor = initialColor;
        this.listener = listener;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, dot = Math.min(cx, cy) / 7f;
        float ring = Math.min(cx, cy) - dot * 1.5f;
        for (int i = 0; i < this.colors.length; i++) {
            double a = 2 * Math.PI * i / this.colors.length;
            float x = cx + ring * (float) Math.cos(a), y = cy + ring * (float) Math.sin(a);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.colors[i]);
            canvas.drawCircle(x, y, dot, this.paint);
            if (this.colors[i] == this.selectedColor) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(dot / 3);
                this.paint.setColor(Color.DKGRAY);
                canvas.drawCircle(x, y, dot * 1.3f, this.paint);
            }
        }
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.selectedColor);
        canvas.drawCircle(cx, cy, dot * 2, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double a = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int n = this.colors.length;
            this.selectedColor = this.colors[((int) Math.round(a / (2 * Math.PI) * n) % n + n) % n];
            invalidate();
            this.listener.onColorSelected(this.selectedColor);
        }
        return true;
    }
}
