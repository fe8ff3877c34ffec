package com.prinetro.photoeditor.photocollage.gallerylib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One cell of the gallery grid: a folder (folder name and image count set, thumbnail from its
 * first image) or an image (no folder name; selectedImageCount is 1 while it is selected).
 */
public class GridViewItem {
    private static final int THUMBNAIL_SIZE = 200;
    private String path;
    private String folderName;
    public String imageCount;
    public int selectedImageCount;

    public GridViewItem(String path, String folderName, String imageCount) {
        this.path = path;
        this.folderName = folderName;
        this.imageCount = imageCount;
    }

    public String getPath() {
        return this.path;
    }

    public String getFolderName() {
        return this.folderName;
    }

    /**
     * Decodes the image at path, halving its size while both sides stay at or above
     * THUMBNAIL_SIZE. Null when the file cannot be decoded.
     */
    public Bitmap getImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
