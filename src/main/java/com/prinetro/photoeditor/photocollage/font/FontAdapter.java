/*
 * Backs a grid that previews fonts from the assets. Every typeface is loaded once in the
 * constructor, and each cell shows the font_sample string in the font at its position. getItem
 * returns the font's path, so a clicked position maps back to its file.
 */
package com.prinetro.photoeditor.photocollage.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dotsoft.photoeditor.prinetro.R;

/**
 * Grid cells showing a sample text in each font. The cell layout's root is the TextView.
 * typefaces[i] is null when paths[i] could not be loaded.
 */
public class FontAdapter extends BaseAdapter {
    public Typeface[] typefaces;
    private final Context context;
    private final int layout;
    private final String[] paths;

    public FontAdapter(Context context, int layout, String[] paths) {
        this.context = context;
        this.layout = layout;
        this.paths = paths;
        typefaces = new Typeface[paths.length];
        // Loaded here rather than in getView, so scrolling reuses the same Typeface objects
        // instead of reading the assets again.
        for (int i = 0; i < paths.length; i++) {
            typefaces[i] = FontLoader.loadTypeface(context, paths[i]);
        }
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; a new one is inflated only when none is offered.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        cell.setText(R.string.font_sample);
        cell.setTypeface(typefaces[position]);
        return cell;
    }
}
