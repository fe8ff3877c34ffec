/*
 * Shows a fixed array of drawable resource ids as images, with a loading placeholder while Glide
 * decodes each one. A tap reports that row's index to the ItemClickListener given at construction.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dotsoft.photoeditor.prinetro.R;

public class ServerDataAdapter extends RecyclerView.Adapter<ServerDataViewHolder> {
    private int[] imageIds;
    private Context context;
    public ItemClickListener listener;

    public interface ItemClickListener{
        void onItemClick(int position);
    }

    public ServerDataAdapter(int[] imageIds, Context context,ItemClickListener listener) {
        this.imageIds = imageIds;
        this.context = context;
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public void onBindViewHolder(ServerDataViewHolder serverDataViewHolder, final int position) {
        // An int passed to Glide is loaded as a resource id, so the array holds drawable ids
        // rather than URLs.
        Glide.with(context).load(imageIds[position]).placeholder(R.drawable.loading_image).into(serverDataViewHolder.imageView);
        serverDataViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound. An array's length cannot
                // change, so the index stays in range.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public ServerDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the parent only supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.server_data_singleitem,viewGroup,false);
        return new ServerDataViewHolder(view);
    }
}
