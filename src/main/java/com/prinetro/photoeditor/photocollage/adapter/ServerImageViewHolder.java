/*
 * Holds one server image row, using the same image view id as ServerDataViewHolder, looked up once
 * per holder.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dotsoft.photoeditor.prinetro.R;

class ServerImageViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ServerImageViewHolder(View mView) {
        super(mView);
        imageView = mView.findViewById(R.id.imageview_server);
    }
}
