/*
 * Decodes one picture from a path in the intent, builds a copy whose right half mirrors its left
 * half, shows it and saves it on request. onCreate decodes and mirrors once and keeps the result
 * in a field, so the save listener writes the same bitmap that is shown. If the picture cannot be
 * decoded, a toast is shown and the activity closes.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prinetro.photoeditor.photocollage.bitmap.BitmapUtils;
import com.prinetro.photoeditor.photocollage.utils.ImageUtils;
import com.dotsoft.photoeditor.prinetro.R;

import java.io.File;

/**
 * Shows the picture at the extra "selectedImagePath", decoded within the extra "MAX_SIZE", with
 * its left half mirrored onto the right. Save writes it the way PipActivity.saveCollage does.
 */
public class MirrorNewActivity extends AppCompatActivity {
    private Bitmap mirroredBitmap;

    /**
     * The source with its left half drawn again, flipped by scale(-1, 1), over its right half.
     */
    private Bitmap mirrorLeftHalf(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The whole source is drawn first, untransformed, so the left half stays as it is; the
        // flip set up below affects only what is drawn after it.
        canvas.drawBitmap(source, 0, 0, null);
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        // Together the scale and translation map x to width − x: with width 100, source x 0 lands
        // at 100 and x 50 at 50, so the left half fills the right half reversed.
        matrix.postTranslate(width, 0);
        canvas.concat(matrix);
        // width / 2 rounds down, so with an odd width such as 101, middle column 50 keeps its own
        // pixels.
        Rect leftHalf = new Rect(0, 0, width / 2, height);
        canvas.drawBitmap(source, leftHalf, leftHalf, null);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_new);

        String imagePath = getIntent().getStringExtra("selectedImagePath");
        int maxSize = getIntent().getIntExtra("MAX_SIZE", 0);
        Bitmap source = BitmapUtils.decodeBitmap(new File(imagePath), maxSize);
        if (source == null) {
            Toast.makeText(this, getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mirroredBitmap = mirrorLeftHalf(source);

        ImageView mirrorImage = findViewById(R.id.mirror_image);
        mirrorImage.setImageBitmap(mirroredBitmap);

        findViewById(R.id.mirror_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.saveCreation(MirrorNewActivity.this, mirroredBitmap);
            }
        });
    }
}
