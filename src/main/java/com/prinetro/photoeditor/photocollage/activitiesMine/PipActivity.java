/*
 * Builds a picture-in-picture edit. A background chosen by the calling screen, either a server
 * frame URL or a drawable resource id, fills collageView. A gallery photo goes into framesImage as
 * the foreground. Stickers and one text overlay are added as children of collageContainer.
 * ClickListeners routes taps by view id. Sticker picks return through onBitmapLoaded, and entered
 * text returns in onResume through static fields on TextActivity. Saving captures collageContainer
 * to a JPEG after hiding every sticker's handles. The background and foreground sources survive
 * recreation through the instance-state bundle.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photoeditor.photocollage.Collagepackage.CollageView;
import com.prinetro.photoeditor.photocollage.MyCreations.BannerAdLoader;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.prinetro.photoeditor.photocollage.activitiesMine.tabs.StickerFragment;
import com.prinetro.photoeditor.photocollage.adapter.SingleImageAdapter;
import com.prinetro.photoeditor.photocollage.text.ImageStickerView;
import com.prinetro.photoeditor.photocollage.text.TextStickerView;
import com.prinetro.photoeditor.photocollage.utils.NetworkChecker;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.material.snackbar.Snackbar;

import gesture.touch.image.drag.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PipActivity extends AppCompatActivity implements SingleImageAdapter.BitmapCallback {
    ImageView adImage;
    private TextStickerView textOverlay;
     RecyclerView stickerRecyclerView;
    LinearLayout stickerLayout;
    LinearLayout textLayout;
      RelativeLayout collageContainer;
    LinearLayout footerLayout;
    TextView doneButton;
    /**
     * Every image sticker added by onBitmapLoaded. It stays null until the first sticker, so
     * readers check for null.
     */
    ArrayList<ImageStickerView> stickerViews;
    public CollageView collageView;
    LinearLayout galleryLayout;
    LinearLayout frameLayout;
    ImageView framesImage;
    /**
     * Set only when the screen was opened from Pip_Server_Data_Activity; it comes from the
     * "imageUrl" extra.
     */
    Uri backgroundUri;
    /**
     * Set from the gallery result and kept so onSaveInstanceState can store it.
     */
    Uri foregroundUri;
    /**
     * A drawable resource id held as text and parsed with Integer.parseInt wherever it is applied.
     */
    String favouriteImagePos;
    private ProgressDialog progressDialog;
    /**
     * Set true in onResume. onBackPressed reads it, with the sticker pickers' back stack, to choose
     * between default back handling and the save dialog.
     */
    private boolean mainVisible = false;
    /**
     * The "from" extra. It picks the background source in onCreate and the screen the frame button
     * opens.
     */
    String startingPoint;

    /**
     * Nothing comes back as a result. onResume picks up the text from TextActivity's static fields
     * when this screen returns.
     */
    private void openTextActivity() {
        Intent intent = new Intent(this, TextActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the text overlay's and every sticker's handles so they are not captured in the saved
     * image. It also runs when the background view is tapped.
     */
    private void hideControlItems() {

        textOverlay.setControlItemsHidden(true);

        if (stickerViews != null) {
            for (ImageStickerView sticker : stickerViews) {
                sticker.setControlItemsHidden(true);
            }
        }

    }


    /**
     * Writes the container as a JPEG at quality 100 into the R.string.directory folder, named by
     * the current time in milliseconds. On success it opens MyCreations and finishes. On any
     * exception the trace is printed, a toast tells the user, and the user stays on this screen.
     */
    private void saveCollage() {

        // The handles must be hidden before the drawing cache is built, or they would be baked
        // into the JPEG.
        hideControlItems();
        collageContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = collageContainer.getDrawingCache();
        String uniqueId = String.valueOf(System.currentTimeMillis());
        // The file name is the time in milliseconds. For example, a save at 1234567890123 ms
        // writes <storage root><directory>1234567890123.jpg.
        String path = Environment.getExternalStorageDirectory().toString() + getString(R.string.directory) + uniqueId + ".jpg";
        File imageFile = new File(path);
        // Creates any missing folders. The result is not checked, so a failure surfaces as the
        // exception from FileOutputStream below.
        imageFile.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Intent intent = new Intent(this, MyCreations.class);
            startActivity(intent);
            // Finishing means back from MyCreations does not return to the saved collage.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Glide loads the picture asynchronously. A null URI changes nothing. Once a photo is set,
     * Done appears and the Ad_image placeholder is hidden.
     */
    private void setForegroundImage(Uri imageUri) {
        Log.e("Activity", "uri=" + imageUri);
        if (imageUri != null) {
            Glide.with(this)
                    .load(imageUri)
                    .into(framesImage);
            doneButton.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Ok runs saveCollage, which keeps the user here if saving fails. Cancel drops the edit, opens
     * MainActivity and finishes this screen.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Save..?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                saveCollage();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(PipActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    public void ClickListeners(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.gallery_layout:
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the only code onActivityResult handles.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                break;
            case R.id.sticker_layout:

                // The sticker picker needs a connection. Offline, the footer is kept visible and a
                // snackbar explains why.
                boolean net = new NetworkChecker(PipActivity.this).isConnected();
                if (net) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    StickerFragment fragment = new StickerFragment();
                    // The picker replaces countainer_layout and is put on the back stack, so back
                    // or onBitmapLoaded can pop it.
                    transaction.replace(R.id.countainer_layout, fragment, "Fragment_stickers");
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    footerLayout.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), "No internet Connection", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.text_layout:
                openTextActivity();
                break;

            case R.id.done_imageview:
                saveCollage();
                break;
            case R.id.back:
                // An open sticker list is closed first. Only when it is hidden does back offer the
                // save dialog.
                if (stickerRecyclerView.getVisibility() == View.VISIBLE) {
                    stickerRecyclerView.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    showExitDialog();
                }

                break;
            case R.id.frame_layout:
                Log.e("Activity", "ClickListeners: startingPoint:" + startingPoint);
                // Returns to whichever frame source opened this screen: the server list or the
                // FramesActivity tabs.
                if (startingPoint.equals("Pip_Server_Data_Activity")) {
                    intent = new Intent(this, Pip_Server_Data_Activity.class);
                } else {
                    intent = new Intent(this, FramesActivity.class);
                }
                startActivity(intent);
                break;
            // Ad_image is the placeholder shown while no foreground is set, so it opens the same
            // gallery chooser as the gallery button.
            case R.id.Ad_image:
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                break;
            case R.id.collageView1:
                hideControlItems();
                break;

        }


    }

    /**
     * Closes every open sticker picker, then adds a new sticker view. The sticker image is read
     * from SingleImageAdapter.loadedBitmap.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        FragmentManager manager = getSupportFragmentManager();
        // popBackStack is only queued, so the count stays fixed during the loop. With two entries,
        // two pops are queued and both pickers close.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }

        if (stickerViews == null) {
            stickerViews = new ArrayList<ImageStickerView>();
        }
        ImageStickerView stickerImg = new ImageStickerView(this);
        stickerImg.setImageBitmap(SingleImageAdapter.loadedBitmap);
        stickerViews.add(stickerImg);
        // As a child of collageContainer, the sticker is part of the saved capture.
        collageContainer.addView(stickerImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave the current foreground unchanged.
        if (requestCode != 1) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        foregroundUri = data.getData();
        setForegroundImage(foregroundUri);
    }


    @Override
    public void onBackPressed() {
        Log.e("Activity", "onBackPressed: MainVisble:" + mainVisible);
        // While the editor shows, back asks about saving. Before onResume, or with a sticker
        // picker open, it uses the default handling, which closes the picker.
        if (mainVisible && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pip);
        doneButton = findViewById(R.id.done_imageview);

        collageView = findViewById(R.id.collageView1);
        framesImage = findViewById(R.id.framesimages);
        adImage = findViewById(R.id.Ad_image);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        FrameLayout bannerContainer = findViewById(R.id.pip_frameLayout);
        BannerAdLoader.getInstance(this).loadBanner(this, bannerContainer);

        // Created once and reused. onResume removes it and adds it again, so the container holds
        // at most one text overlay.
        textOverlay = new TextStickerView(this);


        frameLayout = findViewById(R.id.frame_layout);
        stickerLayout = findViewById(R.id.sticker_layout);
        textLayout = findViewById(R.id.text_layout);
        footerLayout = findViewById(R.id.footer_layout);
        galleryLayout = findViewById(R.id.gallery_layout);

        collageContainer = findViewById(R.id.relativeLayout);
        stickerRecyclerView = findViewById(R.id.sticker_recyclerview_layout);
        Intent intent = getIntent();
        // "Pip_Server_Data_Activity" loads the URL extra with Glide, and "Favourite_Fragment"
        // applies a resource id. Any other value leaves the background as the layout sets it.
        startingPoint = intent.getStringExtra("from");
        Log.e("Activity", "Server Data" + startingPoint);
        if (startingPoint.equals("Pip_Server_Data_Activity")) {
            backgroundUri = Uri.parse(intent.getStringExtra("imageUrl"));
            if (backgroundUri != null) {
                Log.e("Activity", "background_uri=" + backgroundUri);
                Glide.with(this)
                        .load(backgroundUri).into(collageView);
            }

        } else if (startingPoint.equals("Favourite_Fragment")) {

            favouriteImagePos = intent.getStringExtra("imagePos");
            if (favouriteImagePos != null) {
                Log.e("Activity", "favourite_pic=" + favouriteImagePos);
                // A value that is not a number makes Integer.parseInt throw NumberFormatException.
                collageView.setBackgroundResource(Integer.parseInt(favouriteImagePos));

            }

        }




        // On a fresh start framesImage has no drawable, so Done stays hidden and the placeholder
        // asks for a photo.
        if (framesImage.getDrawable() == null) {
            doneButton.setVisibility(View.INVISIBLE);
            adImage.setVisibility(View.VISIBLE);
        } else {
            framesImage.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.INVISIBLE);
        }
        // Touch gestures on the foreground image are handled by ImageTouchListener.
        findViewById(R.id.framesimages).setOnTouchListener(new ImageTouchListener());


    }

    /**
     * onSaveInstanceState writes at most one of the background keys, and the foreground key
     * beside it.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A background URL is reloaded through Glide and a favourite id is parsed back to a
        // resource. The foreground goes through setForegroundImage, which also toggles Done and
        // the placeholder.
        super.onRestoreInstanceState(savedInstanceState);

        Log.e("Activity", "On Restore Instance State");
        String bg = savedInstanceState.getString("background_uri");
        String fr = savedInstanceState.getString("forground_uri");
        String fav = savedInstanceState.getString("favourite_uri");
        if (bg != null) {
            Glide.with(this).load(bg).into(collageView);
        } else if (fav != null) {
            collageView.setBackgroundResource(Integer.parseInt(fav));

        }
        if (fr != null) {
            foregroundUri = Uri.parse(fr);
            setForegroundImage(foregroundUri);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mainVisible = true;// This is activity  is visible

        // TextActivity leaves its edit field in a static. A non-null field with non-empty text
        // means new text to apply. Clearing the field afterwards stops the same text being added
        // again on the next resume.
        if (TextActivity.fontEditText != null) {
            int font = TextActivity.selectedFontIndex;
            String text = TextActivity.fontEditText.getText().toString();
            if (!text.isEmpty()) {
                // Removing first replaces any earlier text instead of stacking a second overlay.
                collageContainer.removeView(textOverlay);
                textOverlay.setText_size(400);
                textOverlay.setText_color(TextActivity.textColor);
                textOverlay.setText_style(font);
                textOverlay.setText(text);
                collageContainer.addView(textOverlay);
                TextActivity.fontEditText=null;
            }
        }
    }

    /**
     * Saves the first background source set, checked in the order background, favourite, and the
     * foreground picture if one is set, each under its own key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String uri, which;
        Log.e("Activity", "On Saved Instance State");
        // The foreground is stored separately from the background, so either can be restored
        // without the other.
        if (foregroundUri != null) {
            outState.putString("forground_uri", foregroundUri.toString());
        }
        if (backgroundUri != null) {
            uri = backgroundUri.toString();
            which = "background_uri";
        } else if (favouriteImagePos != null) {
            uri = favouriteImagePos;
            which = "favourite_uri";
        } else {
            return;
        }
        outState.putString(which, uri);
    }
}
