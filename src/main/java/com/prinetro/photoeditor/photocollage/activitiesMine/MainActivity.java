/*
 * Runs the app's home screen: it opens the editing features (collage, single editor, scrapbook,
 * camera, mirror and two frame screens), lists saved creations, and on first run downloads and
 * unpacks an asset archive. Every button goes through the one onClick, which either starts a
 * feature or first asks for runtime permissions; onRequestPermissionsResult then resumes the same
 * feature, told apart by the request code. The asset path is onCreate → checkPrivacyOrDownload →
 * optional privacy dialog → downloadAssets → DownloadAssetsTask → decompressAssets →
 * DecompressAssetsTask → onAssetsExtracted, and all these steps share one ProgressDialog. Camera
 * captures go to a file URI that is kept across activity recreation, and mirror picks come back
 * through onActivityResult and the ImageSelector listener. Some features wait behind an
 * interstitial ad and run only when it is dismissed.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photoeditor.photocollage.Constants;
import com.prinetro.photoeditor.photocollage.MyCreations.CreationItem;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.prinetro.photoeditor.photocollage.adapter.MyCreationsAdapter;
import com.prinetro.photoeditor.photocollage.ads.NativeAdLoader;
import com.prinetro.photoeditor.photocollage.bitmap.BitmapUtils;
import com.prinetro.photoeditor.photocollage.collagelibrary.CollageActivity;
import com.prinetro.photoeditor.photocollage.collagelibrary.GalleryUtils;
import com.prinetro.photoeditor.photocollage.h.PrivacyPolicyDialog;
import com.prinetro.photoeditor.photocollage.gallerylib.GalleryFragment;
import com.prinetro.photoeditor.photocollage.imageselector.ImageSelector;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.prinetro.photoeditor.photocollage.utils.ImageUtils;
import com.prinetro.photoeditor.photocollage.utils.NetworkChecker;
import com.prinetro.photoeditor.photocollage.utils.PreferenceStore;
import com.dotsoft.photoeditor.prinetro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the click listener for every button wired in initViews, so one onClick sorts the
 * actions by view id or by view identity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true by openSingleEditor and never cleared in this class; being static, it outlives
     * this activity instance.
     */
    public static boolean singleEditorOpened = false;

    ImageView collageButton, singleEditorButton, scrapbookButton, cameraButton,mirrorButton;
    TextView noRecordText, myCreationsButton;
    RecyclerView creationRecyclerView;
    LinearLayout shareLayout, moreLayout,policyLayout;
    NetworkChecker shareHelper;
    /**
     * Target file for the camera app's full-size photo. It is saved in onSaveInstanceState and
     * restored in onRestoreInstanceState, so the path survives if the activity is recreated while
     * the camera is open.
     */
    Uri cameraImageUri;
    /**
     * imageType is 1, the only type value for which createImageFile builds a file.
     */
    int cameraRequestCode = 100, imageType = 1;
    ImageSelector imageSelector;
    GalleryFragment gallery;
    MyCreationsAdapter creationAdapter;
    private ProgressDialog progressDialog;
    File assetsDirectory;
    File assetsZipFile;
    RelativeLayout mainLayout;
    AdView adView;
    String title;
    String description;
    String imageUrl;
    String link;

    /**
     * Each permission flow has its own request code, so onRequestPermissionsResult can tell which
     * feature to resume after the user answers.
     */
    int galleryRequestCode = 3, collagePermissionRequestCode = 11, singleEditorPermissionRequestCode = 22, scrapbookPermissionRequestCode = 33, cameraPermissionRequestCode = 44,mirrorPermissionRequestCode=55, framesPermissionRequestCode = 200, pipFramesPermissionRequestCode = 201;
    /**
     * Replaced on every loadCreations call; the list the adapter shows is assigned only after the
     * background scan has finished.
     */
    private ArrayList<CreationItem> creations;
    /**
     * Copied from the first-time preference in onCreate; when true, the privacy dialog is shown
     * before any download.
     */
    private boolean privacyDialogPending = false;
    /**
     * Stays false until the first onResume, so a back press before then neither shows the exit
     * dialog nor does anything else.
     */
    private boolean exitDialogEnabled = false;
    /**
     * Read from the stored preference in onCreate; it decides whether the privacy dialog and
     * onDestroy need to start or clean up a download.
     */
    private boolean assetsDownloaded = false;

    /**
     * Clears the first-time flag as soon as the dialog is built, before the user answers, so the
     * dialog will not come back on a later launch. Only the OK button starts the asset download,
     * and only if the assets are not already marked as downloaded.
     */
    private void showPrivacyDialog() {
        PreferenceStore.getInstance(this).setFirstTime(false);
        Log.e("tag", "Show Dialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_privacey_policy, null);

        builder.setIcon(R.drawable.logo).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.optin_message)).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface param3DialogInterface, int param3Int) {
                Log.d("tag", "OnClick");
                PreferenceStore.getInstance(MainActivity.this).setFirstTime(false);
                if (!assetsDownloaded) {
                    downloadAssets();
                }

                param3DialogInterface.dismiss();
                Log.e("tag", "Add show in builderr dialog");

            }
        });

        // The link text inside the custom view opens the policy page in whatever app handles
        // ACTION_VIEW for that URL.
        TextView linkTv = view.findViewById(R.id.link_tv);
        linkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse("https://privacy.example/home"));
                startActivity(openURL);
            }
        });

        builder.setView(view);
        builder.create().show();
    }

    /**
     * Returns true only when both storage write and camera are already granted. Otherwise it
     * requests just the missing ones under cameraPermissionRequestCode and returns false, and the
     * camera launch then happens in onRequestPermissionsResult.
     */
    private boolean requestCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        List permissionNeeded = new ArrayList();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.CAMERA");
        }

        if (!permissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissionNeeded.toArray(new String[permissionNeeded.size()]), cameraPermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the camera check, but it also covers reading external storage, so up to
     * three permissions can be requested at once under collagePermissionRequestCode.
     */
    private boolean requestCollagePermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");

        List permissionNeeded = new ArrayList();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.CAMERA");
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (!permissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissionNeeded.toArray(new String[permissionNeeded.size()]), collagePermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Checks storage write and camera like the camera flow, but under mirrorPermissionRequestCode,
     * so a grant opens the image picker instead of the camera.
     */
    private boolean requestMirrorPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        List permissionNeeded = new ArrayList();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.CAMERA");
        }

        if (!permissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissionNeeded.toArray(new String[permissionNeeded.size()]), mirrorPermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Same two permissions as the camera flow; a grant under scrapbookPermissionRequestCode
     * reopens the gallery in scrapbook mode.
     */
    private boolean requestScrapbookPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        List permissionNeeded = new ArrayList();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.CAMERA");
        }

        if (!permissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissionNeeded.toArray(new String[permissionNeeded.size()]), scrapbookPermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Same two permissions again; a grant under singleEditorPermissionRequestCode reopens the
     * gallery in single-select mode.
     */
    private boolean requestSingleEditorPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        List permissionNeeded = new ArrayList();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded.add("android.permission.CAMERA");
        }

        if (!permissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissionNeeded.toArray(new String[permissionNeeded.size()]), singleEditorPermissionRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Either the privacy dialog or the download runs, never both here; when the dialog is pending,
     * its OK handler starts the download.
     */
    private void checkPrivacyOrDownload() {
        if (privacyDialogPending) {
            showPrivacyDialog();
        } else {
            if (!assetsDownloaded) {
                downloadAssets();
            }
        }
    }

    /**
     * Reuses the ProgressDialog created by downloadAssets, so it must only run after a download
     * has started; the dialog stays open and only its text changes.
     */
    private void decompressAssets() {
        progressDialog.setMessage("Decompressing Files");
        new DecompressAssetsTask().execute();
    }

    /**
     * Reached through the ImageSelector listener once a picked image has been handled; it ends by
     * handing the selected path to the mirror editor.
     */
    private void processSelectedImage() {
        Point point = BitmapUtils.decodeImageSize(new File(imageSelector.selectedImagePath), ImageUtils.getMaxImageSize(this, 1, 1500f));
        int padding = 0;
        if (point != null) {
            padding = point.x;
        }
        openMirror();
    }

    /**
     * Must run after setContentView, because every lookup below reads views from the inflated
     * layout.
     */
    private void initViews() {
        noRecordText = findViewById(R.id.no_record);
        mainLayout = findViewById(R.id.mainLayout);

        singleEditorButton = findViewById(R.id.layout_single_editor);
        cameraButton = findViewById(R.id.layout_camera);
        collageButton = findViewById(R.id.layout_college);
        mirrorButton = findViewById(R.id.layout_mirror);
        scrapbookButton = findViewById(R.id.layout_scrapbook);
        myCreationsButton = findViewById(R.id.layout_mycreations);
        myCreationsButton.setOnClickListener(this);
        creationRecyclerView = findViewById(R.id.creation_recyclerView);

        // Ads are loaded only if a network was available at creation time; they are not retried
        // later in this class.
        if (isNetworkAvailable()) {
            loadNativeAds();
        }

        // Created here and used later for share, more-apps and the connectivity check in
        // onAssetsExtracted.
        shareHelper = new NetworkChecker(this);
        shareLayout = findViewById(R.id.share_layout);
        moreLayout = findViewById(R.id.more_layout);
        policyLayout = findViewById(R.id.policy_layout);
        shareLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        singleEditorButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        collageButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        scrapbookButton.setOnClickListener(this);
    }

    /**
     * Any failure counts as offline; for example, when getActiveNetworkInfo returns null, the
     * resulting NullPointerException is caught and false is returned.
     */
    private boolean isNetworkAvailable() {

        try {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called from every onResume, so files saved while the user was elsewhere show up on return.
     * If the folder does not exist, nothing else happens and the RecyclerView keeps whatever
     * adapter it already had.
     */
    private void loadCreations() {
        try {
            creations = new ArrayList<>();

            File folder = new File("/storage/emulated/0/PiP Photo Frames/");
            if (folder.exists()) {
                // Size and entries are read on the main thread, but the loop over them runs in the
                // background task below.
                File[] files = folder.listFiles();
                Log.d("Files", "Size: " + files.length);
                // A one-element array, because the anonymous task can only capture effectively
                // final locals but still needs to overwrite the path on each pass.
                final String[] file_path = {""};
                // Filled in the background and shown only when complete, so a later scan does not
                // add to it.
                final ArrayList<CreationItem> found = new ArrayList<>();
                AsyncTask<Void, Void, Void> scanTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        for (int i = 0; i < files.length; i++) {
                            // Drops the last four characters as the extension; Math.max keeps
                            // short names safe, so "trip.jpg" logs "trip" and "abc" logs an empty
                            // string.
                            Log.d("Files", "FileName:" + files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)));
                            // Only these suffixes become entries; any other file in the folder is
                            // skipped.
                            if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif") || files[i].getName().endsWith(".mp4")) {
                                file_path[0] = "/storage/emulated/0/PiP Photo Frames/" + files[i].getName();

                                // The display name uses the same four-character cut, so
                                // "party.mp4" becomes "party" and "x.gif" becomes "x".
                                CreationItem data = new CreationItem(file_path[0], files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)), 0);
                                found.add(data);
                            }
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        creations = found;
                        creationAdapter = new MyCreationsAdapter(MainActivity.this, creations);
                        creationRecyclerView.setAdapter(creationAdapter);
                        // INVISIBLE rather than GONE keeps the empty-state text's space in the
                        // layout when items exist.
                        if (creationAdapter.getItemCount() == 0) {
                            noRecordText.setVisibility(View.VISIBLE);
                        } else {
                            noRecordText.setVisibility(View.INVISIBLE);
                        }
                        // A new horizontal layout manager is set on every scan, together with the
                        // new adapter.
                        creationRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    }

                    @Override
                    protected void onProgressUpdate(Void... values) {
                        super.onProgressUpdate(values);
                    }
                };
                scanTask.execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * From Android M on, storage write is a runtime permission: if it is missing, the request goes
     * out under framesPermissionRequestCode and the screen opens from onRequestPermissionsResult.
     * Below M it was granted at install, so the screen opens directly.
     */
    private void openFrames()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, framesPermissionRequestCode);
            }
            else
            {
                Intent intent= new Intent(this,FramesActivity.class);
                startActivity(intent);
            }
        }
        else
        {
            Intent intent= new Intent(this,FramesActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fills two separate containers, a banner through the Facebook ad manager and a native ad
     * through NativeAdLoader.
     */
    private void loadNativeAds() {
        FrameLayout bannerContainer = findViewById(R.id.frameLayout_NativeAd);
        FacebookAdManager.getInstance().showBanner(this, bannerContainer);

        FrameLayout nativeAdContainer = findViewById(R.id.frameLayout_NativeAd2);
        NativeAdLoader.getInstance(this).loadNativeAd(this, nativeAdContainer);
    }

    /**
     * The dialog carries its own banner ad, loaded each time it is shown.
     */
    private void showExitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.closing_dialog);
        final Button yes = dialog.findViewById(R.id.btn_yes);
        final Button cancel = dialog.findViewById(R.id.btn_cancel);
        AdView mAdView = dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the home screen with a fresh task, then ends the process with
                // System.exit.
                dialog.dismiss();
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                System.exit(0);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shown from onCreate when the launching intent carries a "des" extra; title, image and link
     * come from the same intent and may be null.
     */
    private void showAdDialog(String title, String des, String image,final String link) {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog);

        TextView titleText = dialog.findViewById(R.id.titleTV);
        TextView descriptionText = dialog.findViewById(R.id.desTV);
        ImageView imageview = dialog.findViewById(R.id.dialogImageview);
        final Button cancel = dialog.findViewById(R.id.cancelbtn);
        final Button ok = dialog.findViewById(R.id.okbtn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        titleText.setText(title);
        descriptionText.setText(des);

        // With no image URL, the image view keeps whatever visibility the layout gives it, and
        // Glide is not called.
        if (image != null) {
            imageview.setVisibility(View.VISIBLE);
            Log.d("image","url"+image);
            Glide.with(this).load(image).into(imageview);
        }
            // Only an http or https link turns OK into an "Open" button that launches a viewer;
            // any other link, or none, just closes the dialog.
            if (isWebLink(link)) {
                ok.setText("Open");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent openUrl = new Intent(Intent.ACTION_VIEW);
                        openUrl.setData(Uri.parse(link));
                        startActivity(openUrl);

                        dialog.dismiss();

                    }
                });
            }
            else{
                ok.setText("Ok");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });
            }
        dialog.show();
    }

    private boolean isWebLink(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Creates the shared ProgressDialog that the decompress step and onAssetsExtracted later use.
     * It is not cancelable, so the user waits until the download fails or the extraction finishes.
     */
    private void downloadAssets() {
        Log.e("Main", "start Downloading");
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading Assets");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog.create();
        }
        // The assets live under the app's internal files directory, and the archive is written
        // inside that same folder under a fixed name.
        assetsDirectory = new File(getFilesDir().getAbsolutePath(), Constants.ASSETS_FOLDER);
        if (!assetsDirectory.exists()) {
            assetsDirectory.mkdirs();
        }
        assetsZipFile = new File(assetsDirectory, "Resources_data.zip");

        new DownloadAssetsTask().execute(Constants.ASSETS_URL);
        progressDialog.show();
    }

    /**
     * Same permission pattern as openFrames, but it opens the server-data frames screen and uses
     * pipFramesPermissionRequestCode.
     */
    private void openPipFrames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pipFramesPermissionRequestCode);
            } else {
                Intent intent = new Intent(this, Pip_Server_Data_Activity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, Pip_Server_Data_Activity.class);
            startActivity(intent);
        }
    }

    /**
     * Scrapbook mode is the gallery's second flag; showGallery sets no selection limit for it.
     */
    private void openScrapbook() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestScrapbookPermission()) {
                showGallery(false, true, false);
            }
        } else {
            showGallery(false, true, false);
        }
    }

    /**
     * Passes the picked path, a non-session flag and a maximum image size computed for a 1500
     * target, and prepares ImageUtils before the editor starts.
     */
    private void openMirror(){
        int maxSize = ImageUtils.getMaxImageSize(this, 1, 1500f);

        Intent i = new Intent(getApplicationContext(), MirrorNewActivity.class);
        i.putExtra("selectedImagePath", imageSelector.selectedImagePath);
        i.putExtra("isSession", false);
        i.putExtra("MAX_SIZE", maxSize);
        ImageUtils.prepareForEditor(this);
        startActivity(i);
    }

    private void openSingleEditor() {
        // Set before the permission check, so it becomes true even when the gallery does not open
        // yet.
        singleEditorOpened = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestSingleEditorPermission()) {
                showGallery(true, false, false);
            }
        } else {
            showGallery(true, false, false);
        }
    }

    /**
     * Builds a timestamped JPEG path in a fixed folder on external storage; names follow
     * yyyyMMdd_HHmmss, so their resolution is one second.
     */
    public File createImageFile(int type) {
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory()
                        + File.separator + "TollCulator");

        boolean success = true;
        if (!mediaStorageDir.exists()) {
            success = mediaStorageDir.mkdirs();
        }
        // The mkdirs result is only logged; the path is returned either way.
        Log.d("DirectoryCreated", success ? "true" : "false");

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Only type 1 (imageType) yields a file; any other value returns null.
        if (type == this.imageType) {
            return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }

        return null;
    }

    public Uri getImageUri(int type) {
        return Uri.fromFile(createImageFile(type));
    }

    /**
     * Called on the main thread by DecompressAssetsTask after extraction. It closes the dialog,
     * deletes the archive and stores the downloaded flag, which onCreate reads into
     * assetsDownloaded on the next launch.
     */
    public void onAssetsExtracted() {
        progressDialog.dismiss();
        assetsZipFile.delete();
        // The success toast appears only when NetworkChecker reports a connection at this moment.
        if (shareHelper.isConnected()) {
            Toast.makeText(this, "All Assets are Downloaded Successfully!!!", Toast.LENGTH_SHORT).show();
        }
        PreferenceStore.getInstance(this).setDownloaded(true);
    }

    /**
     * Adds the gallery fragment into its container each time it is called; the three flags pick
     * single-select, scrapbook or sticker mode.
     */
    public void showGallery(boolean single_select, boolean scrapbook, boolean sticker) {
        this.gallery = GalleryUtils.addGalleryFragment(this, R.id.gallery_fragment_container, null, true, null);
        this.gallery.setSingleSelect(single_select);
        this.gallery.setScrapbookMode(scrapbook);
        this.gallery.setStickerMode(sticker);
        // Scrapbook mode keeps the fragment's own limit; every other mode gets the default limit.
        if (!scrapbook) {
            this.gallery.setLimit(GalleryFragment.DEFAULT_LIMIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == this.cameraRequestCode) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                    Intent collageActivityIntent = new Intent(this, CollageActivity.class);
                    System.out.println("CAMERA IMAGE PATH" + this.cameraImageUri.getPath());
                    // The photo is read from the path chosen before launch, not from the returned
                    // intent, because the capture was asked to write to that output URI.
                    collageActivityIntent.putExtra("selected_image_path", this.cameraImageUri.getPath());
                    startActivity(collageActivityIntent);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_OK && requestCode == this.galleryRequestCode) {
                try {
                    // Hands the picked image to ImageSelector; its listener, set in onCreate,
                    // continues to processSelectedImage and then the mirror editor.
                    this.imageSelector.handleResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "" + getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        GalleryFragment galleryFragment = GalleryUtils.getGalleryFragment(this);
        if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.closeGallery();
        } else if (exitDialogEnabled) {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager;

        if (v.getId() == R.id.share_layout) {
            shareHelper.shareApp();
        }else if (v.getId() == R.id.more_layout) {
            shareHelper.showMoreApps();
        }
        else if (v.getId() == R.id.frame_btn){
            openFrames();
        }else if(v.getId()==R.id.pip_btn){
            // If an interstitial is shown, the pip screen opens only when it is dismissed; the
            // listener is then reset and a new ad is loaded for next time.
            if (FacebookAdManager.getInstance().tryShowInterstitial()) {
                FacebookAdManager.getInstance().setListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(final Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(final Ad ad) {
                        FacebookAdManager.getInstance().resetListener();
                        FacebookAdManager.getInstance().reloadInterstitial();
                        openPipFrames();
                    }

                    @Override
                    public void onError(final Ad ad, final AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(final Ad ad) {

                    }

                    @Override
                    public void onAdClicked(final Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(final Ad ad) {

                    }
                });
            } else {
                openPipFrames();
            }

        }else if (v.getId() == R.id.policy_layout) {
            fragmentManager = getSupportFragmentManager();
            // Opens the policy as a fragment dialog under the tag "privacy_policy".
            PrivacyPolicyDialog privacyPolicyDialog = PrivacyPolicyDialog.newInstance("www.google.com");
            privacyPolicyDialog.show(fragmentManager, "privacy_policy");
        }
        // From M on, the gallery opens only if all three collage permissions are already granted;
        // otherwise it opens later from onRequestPermissionsResult.
        if (this.collageButton == v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (requestCollagePermission()) {
                    showGallery(false, false, false);
                }
            } else {
                showGallery(false, false, false);
            }
        }
        if (this.singleEditorButton == v) {
            // Same ad gate as the pip button: with an interstitial showing, the single editor
            // opens only after it is dismissed.
            if (FacebookAdManager.getInstance().tryShowInterstitial()) {
                FacebookAdManager.getInstance().setListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(final Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(final Ad ad) {
                        FacebookAdManager.getInstance().resetListener();
                        FacebookAdManager.getInstance().reloadInterstitial();
                        openSingleEditor();
                    }

                    @Override
                    public void onError(final Ad ad, final AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(final Ad ad) {

                    }

                    @Override
                    public void onAdClicked(final Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(final Ad ad) {

                    }
                });
            } else {
                openSingleEditor();
            }
        }
        if (this.scrapbookButton == v) {
            // Same ad gate again, so the scrapbook opens either right away or when the
            // interstitial is dismissed.
            if (FacebookAdManager.getInstance().tryShowInterstitial()) {
                FacebookAdManager.getInstance().setListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(final Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(final Ad ad) {
                        FacebookAdManager.getInstance().resetListener();
                        FacebookAdManager.getInstance().reloadInterstitial();
                        openScrapbook();
                    }

                    @Override
                    public void onError(final Ad ad, final AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(final Ad ad) {

                    }

                    @Override
                    public void onAdClicked(final Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(final Ad ad) {

                    }
                });
            } else {
                openScrapbook();
            }
        }
        // Below M the camera starts at once; from M on it starts here only when both permissions
        // are already held, and otherwise from the permission result.
        if (this.cameraButton == v) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.cameraImageUri = getImageUri(this.imageType);
                // "output" is the capture intent's output extra, so the camera app writes the
                // full-size photo to cameraImageUri.
                cameraIntent.putExtra("output", this.cameraImageUri);
                startActivityForResult(cameraIntent, this.cameraRequestCode);
            } else if (requestCameraPermission()) {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.cameraImageUri = getImageUri(this.imageType);
                cameraIntent.putExtra("output", this.cameraImageUri);
                startActivityForResult(cameraIntent, this.cameraRequestCode);
            }
        }
        // Opens a chooser for any image through GET_CONTENT; the pick returns through
        // galleryRequestCode in onActivityResult.
        if (this.mirrorButton == v) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), this.galleryRequestCode);
            } else if (requestMirrorPermission()) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), this.galleryRequestCode);
            }
        }
        if(myCreationsButton==v){
            Intent intent= new Intent(this, MyCreations.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        assetsDownloaded = PreferenceStore.getInstance(this).isDownloaded();

        // A "des" extra alone decides whether the promotional dialog is shown.
        description = getIntent().getStringExtra("des");
        if (description != null) {
            title = getIntent().getStringExtra("title");
            imageUrl = getIntent().getStringExtra("image");
            link = getIntent().getStringExtra("link");
            showAdDialog(title, description, imageUrl, link);

        }

        // On first launch this is true and the privacy dialog is shown; on later launches the
        // download starts directly if it is still needed.
        privacyDialogPending = PreferenceStore.getInstance(this).isFirstTime();
        checkPrivacyOrDownload();

        // The ImageSelector must exist before onActivityResult calls handleResult on it.
        this.imageSelector = new ImageSelector(this);
        this.imageSelector.setOnImageSelectedListener(new ImageSelector.OnImageSelectedListener() {
            public void onImageSelected() {
                MainActivity.this.processSelectedImage();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }

        if (!assetsDownloaded) {
            File folder = new File(getFilesDir().getAbsolutePath() + "/Photo Collage");
            folder.delete();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String message;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == collagePermissionRequestCode) {
                boolean denied = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED;
                if(denied)message = "Permission denied";
                else {
                    showGallery(false,false,false);
                    message ="Permission granted";
                    }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else if (requestCode == singleEditorPermissionRequestCode) {
                boolean denied = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED;
                if(denied)message = "Permission denied";
                else {
                    showGallery(true,false,false);
                    message ="Permission granted";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else if (requestCode == scrapbookPermissionRequestCode) {
                boolean denied = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED;
                if(denied)message = "Permission denied";
                else {
                    showGallery(false,true,false);
                    message ="Permission granted";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else if (requestCode == cameraPermissionRequestCode) {
                boolean denied = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED;
                if(denied) message ="Permission denied";
                else {
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    cameraImageUri = getImageUri(imageType);
                    cameraIntent.putExtra("output", cameraImageUri);
                    startActivityForResult(cameraIntent, cameraRequestCode);
                    message = "Permission granted";
                }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            else if (requestCode == mirrorPermissionRequestCode) {
                boolean denied = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED;
                if(denied) message ="Permission denied";
                else {
                    Intent galleryIntent = new Intent();
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), galleryRequestCode);
                    message = "Permission granted";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            else if (requestCode == framesPermissionRequestCode || requestCode == pipFramesPermissionRequestCode) {
                // Frames and pip frames share one branch, and the request code chooses which
                // screen to open again.
                boolean denied = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED;
                if(denied) message ="Permission denied";
                else {
                    // Calling openFrames or openPipFrames again repeats their permission check,
                    // which now passes and starts the screen.
                    if (requestCode == framesPermissionRequestCode) openFrames(); else openPipFrames();
                    message = "Permission granted";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.cameraImageUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCreations();

        exitDialogEnabled = true;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", this.cameraImageUri);
    }

    /**
     * Extracts the downloaded archive into the assets folder on a background thread. A
     * ZipException is only printed, and onPostExecute still calls onAssetsExtracted, which marks
     * the assets as downloaded.
     */
    public class DecompressAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String zipFile = assetsZipFile.getAbsolutePath();
            String location = assetsDirectory.getAbsolutePath();

            File f = new File(location);
            if (!f.exists()) {
                f.mkdirs();
            }
            try {
                // Extraction uses zip4j's extractAll into the same folder that holds the archive.
                new net.lingala.zip4j.ZipFile(zipFile).extractAll(location);
            } catch (net.lingala.zip4j.exception.ZipException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onAssetsExtracted();
        }
    }

    /**
     * Streams the archive from the given URL to assetsZipFile, sends percentage progress to the
     * dialog and returns a status string that onPostExecute inspects.
     */
    private class DownloadAssetsTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... zipUrl) {
            try {
                URL url = new URL(zipUrl[0]);

                // The length is read from this connection, while the bytes are read through
                // url.openStream(), which opens a second connection.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File dir = assetsDirectory;
                // File.delete removes the folder only if it is empty; mkdirs then makes sure it
                // exists.
                if (dir.exists()) dir.delete();
                dir.mkdirs();

                OutputStream output = new FileOutputStream(assetsZipFile);

                // Data is copied in 1 KB chunks from a stream buffered at 8 KB.
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    // Progress is computed with long arithmetic so large files do not overflow
                    // int: 512000 of 2048000 bytes gives 100*512000/2048000 = 25.
                    total += count;
                    // -1 when the server sends no length, which gives no percentage.
                    if (lengthOfFile > 0) publishProgress("" + (int) (100L * total / lengthOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // onPostExecute checks for this exact prefix, so both strings must be changed
                // together.
                return "Downloaded at: " + assetsZipFile;

            } catch (Exception e) {
                Log.e("Error download: ", "" + e.getMessage());
            }
            // Reached after any exception; onPostExecute shows this text in a toast.
            return "Something went wrong";
        }


        protected void onPostExecute(String message) {
            // Only a whole download is unpacked; a failed one is told, and not marked downloaded.
            if (message.startsWith("Downloaded at: ")) {
                // The ProgressDialog stays open and only its message changes for the extraction
                // step.
                decompressAssets();
            } else {
                // After a failed download the dialog is closed; the flag stays unset, so the
                // download is offered again on the next launch.
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            Log.d("TAGG_DOWNLOAD", progress[0]);
            // progress[0] is the percentage text, so 25 shows as "Downloading (25)".
            progressDialog.setMessage("Downloading (" + progress[0] + ")");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog was created in downloadAssets before this task ran, so showing it here
            // refers to a dialog that already exists.
            progressDialog.show();
            Log.d("TAGG_DOWNLOAD", "Downloading start");
        }
    }
}
