package com.prinetro.photoeditor.photocollage.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.File;

public class BitmapUtils {
    /**
     * The power-of-two sample size that brings both sides within max.
     */
    private static int sampleSize(int width, int height, int max) {
        int sampleSize = 1;
        while (width / sampleSize > max || height / sampleSize > max) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * The size the image decodes to within max, or null if the file is no image.
     */
    public static Point decodeImageSize(File file, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = sampleSize(options.outWidth, options.outHeight, max);
        return new Point(options.outWidth / sampleSize, options.outHeight / sampleSize);
    }

    /**
     * The image decoded within max, or null if the file is no image.
     */
    public static Bitmap decodeBitmap(File file, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, max);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
