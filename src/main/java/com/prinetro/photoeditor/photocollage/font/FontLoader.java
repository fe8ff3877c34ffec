package com.prinetro.photoeditor.photocollage.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    /**
     * Returns the font at path under assets, or null when it is missing or unreadable.
     */
    public static Typeface loadTypeface(Context context, String path) {
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
