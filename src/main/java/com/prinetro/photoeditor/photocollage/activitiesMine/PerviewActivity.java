/*
 * Opens a full view of one saved picture: Glide loads the path string from the intent into the
 * preview image, and the request is tied to this activity's lifecycle.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dotsoft.photoeditor.prinetro.R;

/**
 * Shows the saved picture at the extra "path".
 */
public class PerviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perview);

        ImageView previewImage = findViewById(R.id.perview_image);
        Glide.with(this).load(getIntent().getStringExtra("path")).into(previewImage);
    }
}
