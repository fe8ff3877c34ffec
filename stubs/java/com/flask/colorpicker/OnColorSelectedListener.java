// Stand-in for the colour-picker library com.flask.colorpicker (QuadFlask ColorPicker): called members only,
// written from its callers: a dialog of colour swatches.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
