/*
 * Text sticker whose content is an AutoResizeTextView built once by getMainView: white, centered,
 * single-line text with a black shadow that fills the sticker. Because the text fills the sticker,
 * autofit searches sizes below 500 pixels for one that fits it. The text, color and size setters
 * forward to that view and skip the call until it exists. setText_style loads one of twenty-five
 * asset fonts by style number, in FontAssets.fontPaths order, and applies it.
 */
package com.prinetro.photoeditor.photocollage.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TextStickerView extends StickerView {
    /**
     * Last loaded typeface; it stays when a style number matches no font, and is null before any
     * style is chosen.
     */
    Typeface typeface;
    private AutoResizeTextView autoResizeView;

    public TextStickerView(Context context) {
        super(context);
    }

    @Override
    protected void setSelectedState(boolean isSelected) {
        super.setSelectedState(isSelected);
    }

    /**
     * Later calls return the same view, so its styling is applied only once.
     */
    @Override
    public View getMainView() {
        if (this.autoResizeView != null) {
            return this.autoResizeView;
        }
        this.autoResizeView = new AutoResizeTextView(getContext());
        this.autoResizeView.setTextColor(Color.WHITE);
        this.autoResizeView.setGravity(Gravity.CENTER);
        // The overridden setter stores 500 as pixels, which becomes the search's upper bound.
        this.autoResizeView.setTextSize(500.0f);
        this.autoResizeView.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
        // A limit of one makes sizeTester measure the text unwrapped, so long text shrinks to stay
        // on one line instead of wrapping.
        this.autoResizeView.setMaxLines(1);
        // The text fills the whole sticker, which is autofit's box.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.autoResizeView.setLayoutParams(params);
        if (getImageViewFlip() != null) {
            // Text stickers hide the flip control.
            getImageViewFlip().setVisibility(View.GONE);
        }
        return this.autoResizeView;
    }

    /**
     * Returns null until getMainView has built the view.
     */
    public String getText() {
        if (this.autoResizeView != null) {
            return this.autoResizeView.getText().toString();
        }
        return null;
    }

    /**
     * The view refits its size for the new text.
     */
    public void setText(String s) {
        if (this.autoResizeView != null) {
            this.autoResizeView.setText(s);
        }
    }

    public void setText_color(int color) {
        if (this.autoResizeView != null) {
            this.autoResizeView.setTextColor(color);
        }
    }

    /**
     * Becomes the new ceiling in pixels, clears the view's size cache and refits the text.
     */
    public void setText_size(int textSize) {
        if (this.autoResizeView != null) {
            this.autoResizeView.setTextSize(textSize);
        }
    }

    /**
     * Numbers 0 to 24 load the font at the same index of FontAssets.fontPaths; other numbers load
     * nothing.
     */
    public void setText_style(int style) {
        if (this.autoResizeView != null) {
            if (style == 0) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/1.ttf");
            } else if (style == 1) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/6.ttf");
            } else if (style == 2) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/ardina_script.ttf");
            } else if (style == 3) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/beyond_wonderland.ttf");
            } else if (style == 4) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/beyondwonderland.ttf");
            } else if (style == 5) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/c.ttf");
            } else if (style == 6) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/coventry_garden_nf.ttf");
            } else if (style == 7) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
            } else if (style == 8) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/emojione_android.ttf");
            } else if (style == 9) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/font3.ttf");
            } else if (style == 10) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/font6.ttf");
            } else if (style == 11) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/font10.ttf");
            } else if (style == 12) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/font16.ttf");
            } else if (style == 13) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/font20.ttf");
            } else if (style == 14) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/g.ttf");
            } else if (style == 15) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h.ttf");
            } else if (style == 16) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h2.ttf");
            } else if (style == 17) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h3.ttf");
            } else if (style == 18) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h6.ttf");
            } else if (style == 19) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h7.ttf");
            } else if (style == 20) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h8.ttf");
            } else if (style == 21) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h15.ttf");
            } else if (style == 22) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h18.ttf");
            } else if (style == 23) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h19.ttf");
            } else if (style == 24) {
                this.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/h20.ttf");
            }
        }
        // Runs for every style number, so an unknown one reapplies the previous typeface, or null
        // before any style has been chosen.
        this.autoResizeView.setTypeface(this.typeface);
    }
}
