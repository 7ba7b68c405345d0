// Small replacement for the colour picker library (not served), written here from the app's calls:
// hears the picker's positive button with the selected colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
