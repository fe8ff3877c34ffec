/*
 * Shows one sticker category. The header text comes from the "title" extra, and a three-column
 * grid shows StickerThumbnailAdapter.selectedList, a static list that must be filled before this
 * screen opens. Items are drawn by a SingleImageAdapter built with this activity as its context.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.adapter.SingleImageAdapter;
import com.prinetro.photoeditor.photocollage.adapter.StickerThumbnailAdapter;
import com.dotsoft.photoeditor.prinetro.R;

public class Sub_Catagories_Sticker_Activity extends AppCompatActivity {
    private RecyclerView stickerRecyclerView;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub__catagories__sticker);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        TextView subCatTitleTextView = findViewById(R.id.cat_title);
        subCatTitleTextView.setText(title);
        stickerRecyclerView = findViewById(R.id.stickers_recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        stickerRecyclerView.setLayoutManager(gridLayoutManager);
        // The list is taken from the static field once, when the screen is created.
        SingleImageAdapter adapter = new SingleImageAdapter(StickerThumbnailAdapter.selectedList, this);
        stickerRecyclerView.setAdapter(adapter);

        ImageView backButton = findViewById(R.id.back_btn_2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button follows the same path as the system back key.
                onBackPressed();
            }
        });
    }
}
