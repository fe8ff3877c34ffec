/*
 * Binds each CreationItem's path to a row image through Glide, and makes every row open the
 * MyCreations screen with a plain intent. The tapped position is not put in the intent, so each
 * row opens the same screen in the same way.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photoeditor.photocollage.MyCreations.CreationItem;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.dotsoft.photoeditor.prinetro.R;

import java.util.ArrayList;

public class MyCreationsAdapter extends RecyclerView.Adapter<CreationViewHolder> {

    private ArrayList<CreationItem> creations;
    private Context context;

    public MyCreationsAdapter(Context context, ArrayList<CreationItem> creations) {
        this.context = context;
        this.creations = creations;
    }

    @Override
    public int getItemCount() {
        return creations.size();
    }

    @Override
    public void onBindViewHolder(CreationViewHolder creationViewHolder, final int position) {

        // Loads from the path the creation reports, so the image shows whatever file or URL the
        // path names.
        Glide.with(context).load(creations.get(position).getPath()).into(creationViewHolder.imageView);
        creationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyCreations.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false, so the layout's parameters apply
        // and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.creation_singleitem,viewGroup,false);
        return new CreationViewHolder(view);
    }
}
