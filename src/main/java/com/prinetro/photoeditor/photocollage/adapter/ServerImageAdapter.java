/*
 * Shows a list of ImageItem URLs as images, with a loading placeholder and a not-found image when
 * a load fails. A tap hands that row's URL to the UrlClickListener given at construction.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photoeditor.photocollage.model.ImageItem;
import com.dotsoft.photoeditor.prinetro.R;

import java.util.ArrayList;

public class ServerImageAdapter extends RecyclerView.Adapter<ServerImageViewHolder> {
    private ArrayList<ImageItem> items;
    private Context context;
    private UrlClickListener listener;

    public interface UrlClickListener{
        void onUrlClick(String imageUrl);
    }

    public ServerImageAdapter(ArrayList<ImageItem> items, Context context, UrlClickListener listener) {
        this.items = items;
        // Logs the list size at error level on every construction. items must be non-null here,
        // since size() is called at once.
        Log.e("TAG","Adapter Size"+items.size());
        this.context = context;
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ServerImageViewHolder serverDataViewHolder, final int position) {
        // The error drawable replaces the placeholder when Glide cannot load the URL.
        Glide.with(context).load(items.get(position).getImageUrl())
                .placeholder(R.drawable.loading_image)
                .error(R.drawable.not_found)
                .into(serverDataViewHolder.imageView);
        serverDataViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the URL from the live list at click time, using the position captured when
                // the row was bound.
                listener.onUrlClick(items.get(position).getImageUrl());
            }
        });
    }

    @Override
    public ServerImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same row layout as ServerDataAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.server_data_singleitem,viewGroup,false);
        return new ServerImageViewHolder(view);
    }
}
