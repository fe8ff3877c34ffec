/*
 * Holds one creation row and looks up its image view by id once, so each bind can set the picture
 * directly.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dotsoft.photoeditor.prinetro.R;

class CreationViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public CreationViewHolder(View mView) {
        super(mView);
        imageView = mView.findViewById(R.id.creation_imageview);
    }
}
