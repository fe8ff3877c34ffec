/*
 * Feeds a RecyclerView from a mixed list. UnifiedNativeAd entries become ad cards, and all other
 * entries are shown as creation thumbnails. Tapping a thumbnail opens the preview screen with its
 * path. Share buttons pass the file to a system chooser chosen by its extension, and delete
 * buttons remove the file, drop its entry and notify the grid. Every third delete attempt asks
 * AdManager to show an interstitial.
 */
package com.prinetro.photoeditor.photocollage.MyCreations;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.activitiesMine.PerviewActivity;
import com.prinetro.photoeditor.photocollage.ads.NativeAdViewHolder;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;

public class CreationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the list object the caller passes in, not a copy, so removals here also change the
     * caller's list; ad entries and creations share it.
     */
    private ArrayList<Object> items;
    private Context context;
    /**
     * Static, so every adapter instance adds to the same count; it counts delete attempts since
     * the last interstitial.
     */
    public static int deleteCount = 0;




    public CreationsAdapter(Context context, ArrayList<Object> items) {
        this.items = items;
        this.context = context;

    }

    /**
     * The range refresh matters because the thumbnail click listener captures its bind-time
     * position. After removing position 1 from five entries, four remain and the rows from 1 on
     * are rebound, so each tap opens the path now at that row.
     */
    private void removeItem(int position) {
        items.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
        int itemCount = items.size();

        // refresh the positions that follow the removed item
        notifyItemRangeChanged(position, itemCount);

    }
    /**
     * Acts only when the count is exactly three, then resets it to zero. The listener, set after
     * showing, reloads the interstitial once it is closed so that a later display has one ready.
     */
    private void maybeShowInterstitial() {
        if (deleteCount == 3) {

            AdManager.getInstance(context).showInterstitial();
            AdManager.getInstance(context).setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdManager.getInstance(context).reloadInterstitial();
                }

            });

            deleteCount = 0;
        }
    }
    private void deleteFile(String path, int position){

        File file = new File(path);
        // Counted before the existence check, so a missing file or a failed delete still moves the
        // next interstitial closer.
        deleteCount++;




        // A file that is already gone shows no toast and leaves its entry in the list.
        if (file.exists())
        {
            if(file.delete())
            {
                removeItem(position);
                Toast.makeText(context,"Delete Success",Toast.LENGTH_SHORT).show();
                System.out.println("file Deleted :" + path);
            }
            else
            {
                Toast.makeText(context,"Delete Failed",Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :" + path);
            }
        }
        maybeShowInterstitial();
    }
    /**
     * The chooser receives the media type given, along with the body text and a file Uri stream.
     */
    public void shareFile(String mimeType, String path){
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        Uri shareUri = Uri.fromFile(new File(path));
        String shareBody = "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.prinetro";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Loaded native ads are type 1 and everything else is type 0. The create and bind methods
        // test only for 1, so any non-ad entry is treated as a creation.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is taken again from the list at this position, matching what onCreateViewHolder
        // received.
        int viewType = getItemViewType(position);
        if(viewType != 1) {

            // setImage


            CreationViewHolder creationHolder = (CreationViewHolder) holder;
            // The cast relies on every non-ad entry being a CreationItem.
            final CreationItem creationItem = (CreationItem) items.get(position);


            com.bumptech.glide.Glide.with(context).load(creationItem.getPath())
                    .into(creationHolder.thumbnail);


            creationHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PerviewActivity.class);
                    // Reads the list at click time using the position captured at bind, which
                    // stays correct only because removeItem rebinds the rows after a removal.
                    intent.putExtra("path", ((CreationItem) items.get(position)).getPath());

                    context.startActivity(intent);

                }
            });

        } else {


            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);

            BannerAdLoader.getInstance(context)
                    .populateNativeAd(nativeAd, ((NativeAdViewHolder) holder).getAdView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Creations use the saved-picture card layout and ads use the unified ad layout, each with
        // its own holder type.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_whatsapp_saved_pictures, parent, false);

            holder = new CreationViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unified_new, parent, false);

            holder = new NativeAdViewHolder(view);
        }
        return holder;
    }


    /**
     * An inner class, so its listeners reach the adapter's list and deleteFile. They are attached
     * once per holder and look up getAdapterPosition at click time, so they follow the row after
     * removals without a rebind.
     */
    class CreationViewHolder extends RecyclerView.ViewHolder {


        CardView cardView;
        ImageView thumbnail;

        LinearLayout deleteLayout;
        LinearLayout shareLayout;
        ImageView shareImage,deleteImage;

        CreationViewHolder(View view) {
            super(view);


            cardView = view.findViewById(R.id.card_view_order_cancel);
            thumbnail = view.findViewById(R.id.imageView);

            deleteLayout = view.findViewById(R.id.btn_delete);
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row already being removed has no position left to delete.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The delete layout and the delete icon below both lead here, and each tap
                    // counts once toward the interstitial.
                    final CreationItem creationItem = (CreationItem) items.get(getAdapterPosition());
                    deleteFile(creationItem.getPath(),getAdapterPosition());

                }
            });

            shareLayout = view.findViewById(R.id.btn_share);

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final CreationItem creationItem = (CreationItem) items.get(getAdapterPosition());

                    // Only .jpg and .mp4 paths are shared, as image/jpg or video/mp4; other names,
                    // such as the gif files the activity lists, do nothing.
                    if(creationItem.getPath().endsWith(".jpg"))
                        shareFile("image/jpg", creationItem.getPath());
                    else if(creationItem.getPath().endsWith(".mp4"))
                        shareFile("video/mp4", creationItem.getPath());
                }
            });

            shareImage = view.findViewById(R.id.img_btn_share);

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CreationItem creationItem = (CreationItem) items.get(getAdapterPosition());

                    if(creationItem.getPath().endsWith(".jpg"))
                        shareFile("image/jpg", creationItem.getPath());
                    else if(creationItem.getPath().endsWith(".mp4"))
                        shareFile("video/mp4", creationItem.getPath());

                }
            });

            deleteImage = view.findViewById(R.id.img_btn_delete);
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                final CreationItem creationItem = (CreationItem) items.get(getAdapterPosition());
                                deleteFile(creationItem.getPath(),getAdapterPosition());


                    }  catch (ArrayIndexOutOfBoundsException e)
                    {
                    }
                }
            });



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final CreationItem creationItem = (CreationItem) items.get(getAdapterPosition());

                }
            });


        }
    }

}
