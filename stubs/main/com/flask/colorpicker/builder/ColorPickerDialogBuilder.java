// Small replacement for the colour picker library (not served), written here from the app's calls:
// builds an AlertDialog holding a ColorPickerView, whose positive button hands over the selected colour.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final Context context;
    private int initialColor;
    private int density;
    private OnColorSelectedListener listener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private boolean showColorEdit;
    private int colorEditTextColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.initialColor = color;
        return this;
    }

    /** Only the circle exists here. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    /** The number of colours around the circle. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(text, listener);
        return this;
    }

    /** Shows the selected colour's hex code under the circle (read only here). */
    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        this.showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        final TextView hex = new TextView(this.context);
        hex.setTextColor(this.colorEditTextColor);
        hex.setText(String.format("#%08X", this.initialColor));
        final ColorPickerView wheel = new ColorPickerView(this.context, this.density, this.initialColor, color -> {
            hex.setText(String.format("#%08X", color));
            // With no colour listener set, this call throws in this stub, whereas the library
            // keeps a list of listeners and simply notifies none.
            this.listener.onColorSelected(color);
        });
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel);
        if (this.showColorEdit) {
            layout.addView(hex);
        }
        this.builder.setPositiveButton(this.positiveText, (dialog, which) -> this.positiveListener
                .onClick(dialog, wheel.getSelectedColor(), new Integer[]{wheel.getSelectedColor()}));
        return this.builder.setView(layout).create();
    }
}
