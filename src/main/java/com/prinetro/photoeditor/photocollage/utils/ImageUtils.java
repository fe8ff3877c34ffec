package com.prinetro.photoeditor.photocollage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;

import java.io.File;
import java.io.FileOutputStream;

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

    /**
     * Saves as PipActivity.saveCollage does: a JPEG at quality 100 in the R.string.directory folder,
     * named by the current time; then MyCreations opens and the editor finishes. On any exception
     * the trace is printed and the user stays on the editor.
     */
    public static void saveCreation(Activity activity, Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.directory) + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(path);
        imageFile.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(imageFile));
            activity.sendBroadcast(mediaScanIntent);
            activity.startActivity(new Intent(activity, MyCreations.class));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
