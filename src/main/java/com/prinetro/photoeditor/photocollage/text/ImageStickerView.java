/*
 * Image sticker whose content is an ImageView, made once by getMainView and stretched with FIT_XY
 * to fill the sticker, plus an owner id stored for callers. The image setters and getImageBitmap
 * use that view directly, so getMainView must have run first.
 */
package com.prinetro.photoeditor.photocollage.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageStickerView extends StickerView {
    private ImageView imageView;
    private String ownerId;

    public ImageStickerView(Context context) {
        super(context);
    }

    public Bitmap getImageBitmap() {
        // The cast holds only when the drawable is a BitmapDrawable, as it is after
        // setImageBitmap.
        return ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        if (this.imageView == null) {
            this.imageView = new ImageView(getContext());
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return this.imageView;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setImageBitmap(Bitmap bm) {
        this.imageView.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        this.imageView.setImageResource(resId);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
