package com.prinetro.photoeditor.photocollage.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.File;

public class BitmapUtils {
    /**
     * The image's bounds, with the power-of-two sample size that brings both sides within max;
     * null if the file is no image.
     */
    private static BitmapFactory.Options decodeBounds(File file, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > max || options.outHeight / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        return options;
    }

    /**
     * The size the image decodes to within max, or null if the file is no image.
     */
    public static Point decodeImageSize(File file, int max) {
        BitmapFactory.Options options = decodeBounds(file, max);
        if (options == null) {
            return null;
        }
        return new Point(options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize);
    }

    /**
     * The image decoded within max, or null if the file is no image.
     */
    public static Bitmap decodeBitmap(File file, int max) {
        BitmapFactory.Options options = decodeBounds(file, max);
        if (options == null) {
            return null;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
