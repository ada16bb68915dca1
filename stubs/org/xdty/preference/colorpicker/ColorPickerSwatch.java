// Stands in for the colour-picker library's swatch: the listener told of the colour tapped.
package org.xdty.preference.colorpicker;

public class ColorPickerSwatch {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
