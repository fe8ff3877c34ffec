/*
 * Resolves the Uri in an image picker's result Intent to a filesystem path, stores it in the
 * public selectedImagePath field and then calls the registered listener. The callback has no
 * arguments, so the path is only available through that field. setOnImageSelectedListener has to
 * be called before handleResult.
 */
package com.prinetro.photoeditor.photocollage.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * Turns the picker's result into a file path and hands it to the listener.
 */
public class ImageSelector {
    public String selectedImagePath;
    private Activity activity;
    private OnImageSelectedListener listener;

    public interface OnImageSelectedListener {
        void onImageSelected();
    }

    public ImageSelector(Activity activity) {
        this.activity = activity;
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Throws when the result holds no picture or its file cannot be found.
     */
    public void handleResult(Intent data) throws FileNotFoundException {
        if (data == null || data.getData() == null) {
            throw new FileNotFoundException("No image picked");
        }
        String path = getPath(data.getData());
        if (path == null) {
            throw new FileNotFoundException("No file for " + data.getData());
        }
        // The field is set before the callback so the listener sees the new path. When either
        // exception is thrown, the field keeps its previous value.
        selectedImagePath = path;
        listener.onImageSelected();
    }

    private String getPath(Uri uri) {
        // A content Uri is looked up in the provider's DATA column. A file Uri, or any other
        // scheme, falls back to the Uri's own path part.
        if ("content".equals(uri.getScheme())) {
            String path = null;
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // An empty cursor leaves path null, and handleResult turns that into
            // FileNotFoundException.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
            return path;
        }
        return uri.getPath();
    }
}
