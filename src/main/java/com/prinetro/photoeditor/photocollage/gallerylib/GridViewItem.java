package com.prinetro.photoeditor.photocollage.gallerylib;

import android.graphics.Bitmap;

import com.prinetro.photoeditor.photocollage.bitmap.BitmapUtils;

import java.io.File;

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
     * The image at path decoded within THUMBNAIL_SIZE; null when the file cannot be decoded.
     */
    public Bitmap getImage() {
        return BitmapUtils.decodeBitmap(new File(path), THUMBNAIL_SIZE);
    }
}
