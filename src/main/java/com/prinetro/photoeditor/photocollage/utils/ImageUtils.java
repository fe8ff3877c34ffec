package com.prinetro.photoeditor.photocollage.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageUtils {
    /**
     * The longest side, in pixels, that count ARGB_8888 images (4 bytes a pixel) can have in the
     * available memory, leaving half of it free for the editor's own copies; at most max.
     */
    public static int getMaxImageSize(Context context, int count, float max) {
        double bytesPerImage = StorageUtils.getAvailableMemory() / 2 / count;
        int size = (int) Math.sqrt(bytesPerImage / 4);
        return (int) Math.min(size, max);
    }

    /**
     * Frees the memory the home screen's thumbnails hold, so the editor has it for its picture.
     */
    public static void prepareForEditor(Context context) {
        Glide.get(context).clearMemory();
    }
}
