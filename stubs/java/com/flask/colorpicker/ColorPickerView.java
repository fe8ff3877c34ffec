// Stand-in for the colour-picker library com.flask.colorpicker (QuadFlask ColorPicker): called members only,
// written from its callers: a dialog of colour swatches.
// A grid of swatches: one column per hue (density of them), rows from pale to full (CIRCLE) or from
// full to dark (FLOWER). A tap selects a swatch, which is outlined.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws a grid of HSV swatches and outlines the one that was tapped, while the library's
 * ColorPickerView draws a colour wheel.
 */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int selectedColor;
    private View selectedSwatch;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, WHEEL_TYPE wheelType, int density) {
        super(context);
        setOrientation(VERTICAL);
        selectedColor = initialColor;
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int rows = Math.max(2, density / 2);
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < density; c++) {
                float shade = (r + 1f) / rows;
                float[] hsv = wheelType == WHEEL_TYPE.CIRCLE
                        ? new float[]{360f * c / density, shade, 1f}
                        : new float[]{360f * c / density, 1f, 1f - (float) r / rows};
                final int color = Color.HSVToColor(hsv);
                final View swatch = new View(context);
                swatch.setBackground(swatchDrawable(color, false));
                swatch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(swatch, color);
                    }
                });
                row.addView(swatch, new LayoutParams(0, size, 1f));
            }
            addView(row);
        }
    }

    private GradientDrawable swatchDrawable(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (selected) {
            drawable.setStroke((int) (3 * getResources().getDisplayMetrics().density), Color.BLACK);
        }
        return drawable;
    }

    private void select(View swatch, int color) {
        if (selectedSwatch != null) {
            selectedSwatch.setBackground(swatchDrawable(selectedColor, false));
        }
        selectedSwatch = swatch;
        selectedColor = color;
        swatch.setBackground(swatchDrawable(color, true));
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
