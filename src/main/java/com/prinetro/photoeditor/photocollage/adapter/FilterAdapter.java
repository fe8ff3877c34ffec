/*
 * Lists filter images, loaded by Glide from string paths, and keeps one row highlighted as
 * selected. The selection is tracked twice. The adapter position outlives recycling and picks the
 * background in onBindViewHolder, while a view reference lets selectItem clear the old highlight.
 * A tap or a selectItem call moves the highlight, stores the position and notifies the selection
 * listener, and a tap also notifies the position listener. The RecyclerView is captured on attach,
 * so selectItem and onClick only work after attachment. setSelectionListener must be called before
 * either, because both call that listener without a null check.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dotsoft.photoeditor.prinetro.R;

import java.util.ArrayList;

/**
 * The suppression covers onCreateViewHolder, which inflates rows with a null parent, so the root
 * layout's own layout parameters are not applied.
 */
@SuppressLint("InflateParams")
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> implements View.OnClickListener {

    private ArrayList<String> filterNames;
    private FilterSelectListener selectionListener;
    private FilterPositionListener positionListener;
    /**
     * Starts at 0, so the first row is drawn highlighted before anything is chosen.
     */
    private int selectedPosition;
    private RecyclerView recyclerView;
    /**
     * The view highlighted last. selectItem resets it, while onClick resets the row found at
     * selectedPosition instead.
     */
    private View selectedView;
    /**
     * Drawable resource ids for the plain and highlighted row backgrounds.
     */
    private int normalBackground;
    private int selectedBackground;
    private Context context;

    public FilterAdapter(Context context, String itemText, ArrayList<String> filterNames, FilterPositionListener positionListener, int background, int selectedBackground, int normalIcon) {
        this.filterNames = filterNames;
        this.positionListener = positionListener;
        this.normalBackground = background;
        this.selectedBackground = selectedBackground;
        this.context = context;
    }


    public void setSelectionListener(FilterSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Highlights the row at that adapter position. When it is not laid out, nothing is highlighted
     * but the stored position still changes, and onBindViewHolder highlights it when bound.
     */
    public void selectItem(int position) {
        if (this.selectedView != null) {
            this.selectedView.setBackgroundResource(normalBackground);
        }
        // Null when that position has no laid-out row, for example one scrolled off screen.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        this.selectedView = holder == null ? null : holder.itemView;
        if (this.selectedView != null) {
            this.selectedView.setBackgroundResource(this.selectedBackground);
        }
        // Calls setSelectedPosition, so the selection listener is notified even when no row was
        // visible to paint.
        this.setSelectedPosition(position);
    }

    @Override
    public int getItemCount() {
        return this.filterNames.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // Finds which row was tapped from its view, since one listener serves every row.
        int position = this.recyclerView.getChildAdapterPosition(view);


        // Clears the old highlight by position. If that row is off screen there is nothing to
        // clear, and onBindViewHolder paints it normal when it is rebound, because the stored
        // position changes below.
        RecyclerView.ViewHolder previousHolder = this.recyclerView.findViewHolderForAdapterPosition(this.selectedPosition);
        if (previousHolder != null) {
            View previousView = previousHolder.itemView;
            if (previousView != null) {
                previousView.setBackgroundResource(this.normalBackground);
            }
        }

        // Assigns the field directly rather than through setSelectedPosition, then notifies the
        // selection listener once, paints the tapped view, and notifies the position listener
        // last.
        this.selectedPosition = position;
        this.selectionListener.onSelected(position);
        view.setBackgroundResource(selectedBackground);
        this.selectedView = view;
        this.positionListener.onPositionChanged(position);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.loadImage(this.filterNames.get(position), context);
        int selected = this.selectedPosition;
        // Every bind sets the background, because a recycled row may still carry the highlight of
        // the position it showed before.
        holder.itemView.setBackgroundResource(selected == position ? this.selectedBackground : this.normalBackground);

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrebird_library_viewitem, null);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        viewHolder.setPositionListener(this.positionListener);
        // One adapter instance is the click listener for every row.
        view.setOnClickListener(this);
        return viewHolder;
    }


    /**
     * Stores and reports the position but repaints nothing. Rows change only on the next bind,
     * unless selectItem is used.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.selectionListener.onSelected(position);
    }



    public interface FilterSelectListener {

        void onSelected(int position);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FilterViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.filter_image);
        }

        /**
         * Glide treats the string as the image source and fills the row's image view
         * asynchronously.
         */
        public void loadImage(String url, Context context) {
            Glide.with(context).load(url).into(imageView);

        }

        public void setPositionListener(FilterPositionListener listener) {
        }
    }

    public interface FilterPositionListener {

        void onPositionChanged(int position);
    }


}
