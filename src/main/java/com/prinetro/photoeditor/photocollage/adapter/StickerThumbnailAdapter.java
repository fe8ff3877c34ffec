/*
 * Lays out sticker categories as rows and sends selection to a Fragment, which must implement
 * StickerCallback. That cast is checked in the constructor. Glide loads each thumbnail
 * center-cropped, and the title is set as text. Because selectedList is static, the category
 * chosen last can be read without a reference to the adapter. It stays null before any tap and
 * keeps its value until the next one.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photoeditor.photocollage.model.ImageItem;
import com.prinetro.photoeditor.photocollage.model.StickerCategory;
import com.dotsoft.photoeditor.prinetro.R;

import java.util.ArrayList;

/**
 * The category strip for stickers. A click stores the category's stickers in selectedList, then
 * calls back with the title, the category id and the position as text.
 */
public class StickerThumbnailAdapter extends RecyclerView.Adapter<StickerThumbnailAdapter.StickerThumbnailViewHolder> {
    /**
     * Holds the reference getCatList returns, which is the category's own list.
     */
    public static ArrayList<ImageItem> selectedList;
    private ArrayList<StickerCategory> stickerCategories;
    private Context context;
    private StickerCallback callback;

    public interface StickerCallback{
        void onCategoryClick(String title,String categoryId,String position);
    }

    /**
     * The context is used only for Glide loads. The fragment is kept only as the callback.
     */
    public StickerThumbnailAdapter(Context context,ArrayList<StickerCategory> stickerCategories, Fragment fragment) {
        this.context =context;
        this.stickerCategories = stickerCategories;
        try{
            // A fragment without StickerCallback fails here with a message naming the interface.
            callback = (StickerCallback) fragment;
        }catch (ClassCastException ex){
            throw new ClassCastException("Fragment must implement StickerCallback.");
        }

    }

    @Override
    public int getItemCount() {
        return stickerCategories.size();
    }

    @Override
    public void onBindViewHolder(StickerThumbnailViewHolder stickerThumbnailViewHolder,final int position) {
        // centerCrop fills the thumbnail view and trims any overflow, keeping the image's aspect
        // ratio.
        Glide.with(context).load(stickerCategories.get(position).getCatThumbnail())
                .centerCrop()
                .into(stickerThumbnailViewHolder.thumbnail);
        stickerThumbnailViewHolder.title.setText(stickerCategories.get(position).getCatTitle());
       stickerThumbnailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               selectedList  = stickerCategories.get(position).getCatList();
               Log.e("Adapter","list="+selectedList);
               // The position is sent as text, so position 3 arrives as "3".
               callback.onCategoryClick(stickerCategories.get(position).getCatTitle(),stickerCategories.get(position).getId(),String.valueOf(position));
           }
       });

        // Setting a listener makes the thumbnail clickable and lets it take taps on itself, so the
        // row listener does not fire for those taps.
        stickerThumbnailViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedList  = stickerCategories.get(position).getCatList();
                Log.e("Adapter","list="+selectedList);
                // The same arguments as the row listener, wherever the user tapped.
                callback.onCategoryClick(stickerCategories.get(position).getCatTitle(),stickerCategories.get(position).getId(),String.valueOf(position));
            }
        });

    }

    @Override
    public StickerThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, while the Glide loads use the context stored at
        // construction.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.stickers_thumbnail_singleitem,viewGroup,false);
        return new StickerThumbnailViewHolder(view);
    }



    /**
     * Looks up the row's views by id once per holder.
     */
    public static class StickerThumbnailViewHolder extends RecyclerView.ViewHolder{
    TextView title,moreText;
    public ImageView thumbnail;
    CardView cardView;

    public StickerThumbnailViewHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.cardView2);
        thumbnail = view.findViewById(R.id.imageView_thumbnail);
        title = view.findViewById(R.id.title_thumbnail);
        moreText = view.findViewById(R.id.more_tv_thumbnail);
    }

}
}
