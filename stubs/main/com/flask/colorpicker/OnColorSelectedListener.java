// Small replacement for the colour picker library (not served), written here from the app's calls:
// hears the colour tapped in the picker.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
