/*
 * Holds one server image row and looks up its image view by id once, so each bind can set the
 * picture directly.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dotsoft.photoeditor.prinetro.R;

class ServerDataViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ServerDataViewHolder(View mView) {
        super(mView);
        imageView = mView.findViewById(R.id.imageview_server);
    }
}
