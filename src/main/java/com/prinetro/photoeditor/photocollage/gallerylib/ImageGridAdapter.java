/*
 * Shows a grid of GridViewItem entries. Each is either a folder cell, with a name and an image
 * count, or an image cell, with a badge for how many are selected. Thumbnails load off the UI
 * thread. getView binds a recycled cell and calls loadBitmap, which first asks cancelPotentialWork
 * whether the cell's ImageView already has a task. If not, loadBitmap gives the view an
 * AsyncDrawable that pairs the placeholder bitmap with a weak link to a new BitmapLoadTask. When
 * that task finishes, it sets its bitmap only if the view's drawable still points back to that
 * same task, so a recycled cell never shows a stale thumbnail.
 */
package com.prinetro.photoeditor.photocollage.gallerylib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dotsoft.photoeditor.prinetro.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the items list by reference, so getCount and getView always read its current contents.
 */
public class ImageGridAdapter extends BaseAdapter {
    List<GridViewItem> items;
    LayoutInflater inflater;
    Bitmap placeholderBitmap;
    GridView gridView;
    Context context;
    /**
     * Placeholder drawable that also records which load task owns an ImageView, so the view itself
     * says what it is waiting for.
     */
    static class AsyncDrawable extends BitmapDrawable {
        /**
         * The weak reference means this drawable does not keep a finished or dropped task alive.
         */
        private final WeakReference<BitmapLoadTask> taskReference;
        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapLoadTask bitmapWorkerTask) {
            super(res, bitmap);
            taskReference = new WeakReference<BitmapLoadTask>(bitmapWorkerTask);
        }
        public BitmapLoadTask getBitmapLoadTask() {
            return taskReference.get();
        }
    }
    public ImageGridAdapter(Context context, List<GridViewItem> items, GridView gridView) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        // Decoded once here and shared by every cell's placeholder drawable.
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.no_pattern);
        this.context = context;
    }

    /**
     * Returns true when a new task should start. taskId stays 0 until doInBackground runs, so a
     * queued task is always cancelled, even for the same position. For example, if a view recycled
     * from position 3 is rebound to 10, task 3 is cancelled and this returns true; if it is
     * rebound to 5 while task 5 runs, it returns false.
     */
    public static boolean cancelPotentialWork(long taskId, ImageView imageView) {
        final BitmapLoadTask bitmapWorkerTask = getBitmapLoadTask(imageView);

        if (bitmapWorkerTask != null) {
            final long runningTaskId = bitmapWorkerTask.taskId;
            if (runningTaskId == 0 || runningTaskId != taskId) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled.
        return true;
    }

    /**
     * Returns null for a null view or for any drawable that is not an AsyncDrawable, such as a
     * bitmap already set by a finished task.
     */
    private static BitmapLoadTask getBitmapLoadTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapLoadTask();
            }
        }
        return null;
    }
    /**
     * The position doubles as the task id, matching getItemId.
     */
    public void loadBitmap(long position, ImageView imageView, GridViewItem item) {
        if (cancelPotentialWork(position, imageView)) {
            final BitmapLoadTask task = new BitmapLoadTask(imageView, item);
            // The placeholder drawable must be set before execute, so that cancelPotentialWork and
            // onPostExecute can find this task through the view.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(position);
        }
    }
    class BitmapLoadTask extends AsyncTask<Long, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private long taskId = 0;
        private GridViewItem item;
        public BitmapLoadTask(ImageView imageView, GridViewItem item) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.item = item;
        }
        @Override
        protected Bitmap doInBackground(Long... params) {
            // Recording the id here makes the task comparable in cancelPotentialWork only once it
            // has started.
            taskId = params[0];
            // Runs on a background thread; whatever GridViewItem.getImage does happens off the UI
            // thread.
            return item.getImage();
        }
        @Override
        protected void onPostExecute(Bitmap value) {
            // A cancelled task drops its result, so it never touches the view.
            if(isCancelled()) {
                value = null;
            }
            if(null != value) {
                ImageView imageView = imageViewReference.get();
                BitmapLoadTask bitmapWorkerTask = getBitmapLoadTask(imageView);
                // The view may have been recycled and handed to a newer task, or collected; this
                // identity check skips both cases.
                if (this == bitmapWorkerTask) {
                    imageView.setImageBitmap(value);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once per inflated cell and reused through the view's tag, so
        // recycled cells skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();

            holder.pathView = convertView.findViewById(R.id.textView_path);
            holder.countView = convertView.findViewById(R.id.textViewCount);
            holder.thumbnail = convertView.findViewById(R.id.imageView);
            holder.textContainer = convertView.findViewById(R.id.grid_item_text_container);
            holder.selectedCountView = convertView.findViewById(R.id.textViewSelectedItemCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String label = items.get(position).getFolderName();

        // An empty or null folder name marks an image cell, which hides the text block and shows a
        // selected count only when it is above zero. Every branch also resets the visibility left
        // over from the cell's previous item, because cells are recycled.
        if (label == null || label.length() == 0) {
            if(holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
            }

            if(items.get(position).selectedImageCount > 0) {
                holder.selectedCountView.setText(""+items.get(position).selectedImageCount);
                if(holder.selectedCountView.getVisibility() == View.INVISIBLE) {
                    holder.selectedCountView.setVisibility(View.VISIBLE);
                }
            } else {
                if(holder.selectedCountView.getVisibility() == View.VISIBLE) {
                    holder.selectedCountView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if(holder.textContainer.getVisibility() == View.GONE) {
                holder.textContainer.setVisibility(View.VISIBLE);
            }
            holder.pathView.setText(items.get(position).getFolderName());
            holder.countView.setText(items.get(position).imageCount);

            if(holder.selectedCountView.getVisibility() == View.VISIBLE) {
                holder.selectedCountView.setVisibility(View.INVISIBLE);
            }
        }

        // Called on every bind, recycled or not; loadBitmap decides whether an existing task can
        // be kept.
        loadBitmap(position, holder.thumbnail, items.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView pathView;
        ImageView thumbnail;
        TextView countView;
        TextView selectedCountView;
        View textContainer;
    }

}
