/*
 * Shows image URLs as thumbnails and, on a tap, downloads the full image over HTTP in an
 * AsyncTask. A progress dialog that cannot be cancelled stays up during the download. The decoded
 * bitmap goes to the hosting context, which must implement BitmapCallback, and is also kept in the
 * static loadedBitmap, shared across every instance. A failed connection or undecodable data shows
 * a toast instead.
 */
package com.prinetro.photoeditor.photocollage.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photoeditor.photocollage.model.ImageItem;
import com.dotsoft.photoeditor.prinetro.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SingleImageAdapter extends RecyclerView.Adapter<SingleItemViewHolder> {
    private ArrayList<ImageItem> items;
    private Context context;
    private BitmapCallback callback;
    /**
     * Static, so it outlives any one adapter and keeps the latest successful download until
     * another replaces it.
     */
    public static Bitmap loadedBitmap;

    public interface BitmapCallback{
        void onBitmapLoaded(Bitmap bitmap);
    }


    public SingleImageAdapter(ArrayList<ImageItem> items, Context context) {
        this.items = items;
        this.context = context;
        try{
            // The cast is checked at construction, so a context without BitmapCallback fails at
            // once with a named message instead of on the first download.
            callback = (BitmapCallback)context;
        }catch (ClassCastException ex){
            throw new ClassCastException("Context must implement BitmapCallback.");
        }
    }

    @Override
    public SingleItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item,viewGroup,false);
        return new SingleItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SingleItemViewHolder holder, final int position) {
       Glide.with(context).load(items.get(position).getImageUrl()).placeholder(R.drawable.loading_image).into(holder.imageView);
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Each tap starts a new task. The URL goes to the constructor, so execute takes no
               // arguments and doInBackground ignores its varargs.
               new BitmapDownloadTask(items.get(position).getImageUrl()).execute();
           }
       });
    }

    /**
     * Non-static inner class, so it reaches the adapter's context and callback on the UI thread
     * after the download.
     */
    public class BitmapDownloadTask extends AsyncTask<String,Void,Bitmap>{
        private String url;
        ProgressDialog progressDialog;

        public BitmapDownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            URL link =null;
            Bitmap bitmap = null;
            // Any IOException, from a malformed URL through to reading the body, is printed and
            // leaves bitmap null.
            try {
                link = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) link.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // try-with-resources closes the stream, and then the finally block disconnects, on
                // success or failure.
                try (InputStream inputStream = connection.getInputStream()) {
                    // Returns null when the bytes are not a decodable image, which onPostExecute
                    // treats as a failure.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPreExecute ran on the UI thread before the download, so the dialog exists by now
            // and is dismissed on either outcome.
            progressDialog.dismiss();
            if(bitmap != null){
                // Stored before the callback runs, so the callback can also read it from the
                // static field.
                loadedBitmap = bitmap;
                callback.onBitmapLoaded(bitmap);
            } else {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait..!!");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }
}
