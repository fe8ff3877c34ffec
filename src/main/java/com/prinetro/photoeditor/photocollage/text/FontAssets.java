/*
 * Lists the font files under the app's assets, in the same order as the style numbers that
 * TextStickerView.setText_style maps to fonts.
 */
package com.prinetro.photoeditor.photocollage.text;

public class FontAssets {

    /**
     * Twenty-five entries, so index i, from 0 to 24, is the file for style i.
     */
    public static String[] fontPaths = {
            "fonts/1.ttf",
            "fonts/6.ttf",
            "fonts/ardina_script.ttf",
            "fonts/beyond_wonderland.ttf",
            "fonts/beyondwonderland.ttf",
            "fonts/c.ttf",
            "fonts/coventry_garden_nf.ttf",
            "fonts/digital.ttf",
            "fonts/emojione_android.ttf",
            "fonts/font3.ttf",
            "fonts/font6.ttf",
            "fonts/font10.ttf",
            "fonts/font16.ttf",
            "fonts/font20.ttf",
            "fonts/g.ttf",
            "fonts/h.ttf",
            "fonts/h2.ttf",
            "fonts/h3.ttf",
            "fonts/h6.ttf",
            "fonts/h7.ttf",
            "fonts/h8.ttf",
            "fonts/h15.ttf",
            "fonts/h18.ttf",
            "fonts/h19.ttf",
            "fonts/h20.ttf",
    };

}
