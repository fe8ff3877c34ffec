/*
 * Lists the photos and videos saved in a fixed storage folder as a two-column grid with native ads
 * mixed in. onCreate sets up the banner, toolbar and grid, and requests up to seven native ads
 * once. Every onResume rescans the folder on a background task; when the scan finishes, it
 * replaces items, inserts the ads that have arrived and installs a new adapter. Ads that finish
 * later are inserted into the current list and the adapter is notified. Back and the toolbar home
 * button both ask AdManager for an interstitial before closing.
 */
package com.prinetro.photoeditor.photocollage.MyCreations;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCreations extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Replaced by each scan. The adapter gets this same object, so insertAds changes what the grid
     * shows once it is notified.
     */
    private ArrayList<Object> items;
    private RecyclerView recyclerView;

    private com.google.android.gms.ads.AdLoader adLoader;
    /**
     * Filled by the loader callbacks and read by insertAds; ads stay here after they are inserted.
     */
    private List<UnifiedNativeAd> nativeAds;

    // Places up to seven loaded native ads at every fourth position of the list
    private void insertAds() {
        // The loop bound is the count before any insertion, and each insert shifts later entries.
        // With ten creations, ads go in at 4 and 8, giving four creations, an ad, three creations,
        // an ad, then three more. Lists of four or fewer get no ad.
        int spacing = 4;
        int size = items.size();
        // With no ads loaded, the list and grid are left untouched.
        if (nativeAds.size() <= 0) {

            return;
        }
        int k = 0;
        for (int i = 1; i < size; i++) {
            if (i % spacing == 0 && k < 7 && k < nativeAds.size()) {
                UnifiedNativeAd nativeAd = nativeAds.get(k);
                items.add(i, nativeAd);
                k++;
            }
        }
        // The grid may already show the list, so it is told of the ads.
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void loadCreations() {
        try {
            // A new empty list at once; until the scan finishes, the grid keeps its previous
            // adapter and list.
            items = new ArrayList<>();

            // Directory path to list files in
            String path = "/storage/emulated/0/PiP Photo Frames/";

            // Create a new File object based on the directory
            File directory = new File(path);
            // If the folder is missing, nothing changes and no message is shown.
            if (directory.exists()) {
                // List the files in the directory
                final File[] files = directory.listFiles();
                Log.d("Files", "Size: " + files.length);
                // A one-element array, so the anonymous task can assign the path.
                final String[] p = {""};
                // Filled in the background and shown only when complete, so neither a later scan
                // nor arriving ads change it meanwhile.
                final ArrayList<Object> found = new ArrayList<>();

                // Collect the saved creations in the background
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        for (int i = 0; i < files.length; i++) {
                            // outputs the file name, with and without its extension, to the LogCat
                            Log.d("Files", "FileName:" + files[i].getName());
                            // Drops the last four characters, such as ".jpg". Math.max keeps short
                            // names from a negative index, so "a.b" gives an empty name.
                            Log.d("Files", "FileName:" + files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)));
                            if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif") || files[i].getName().endsWith(".mp4")) {
                                p[0] = "/storage/emulated/0/PiP Photo Frames/" + files[i].getName();
                                CreationItem creationItem = new CreationItem(p[0], files[i].getName().substring(0, Math.max(0, files[i].getName().length() - 4)), 0);
                                found.add(creationItem);
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        items = found;
                        insertAds();
                        CreationsAdapter adapter = new CreationsAdapter(MyCreations.this, items);
                        recyclerView.setAdapter(adapter);
                        // The count includes ads, but ads are only inserted into lists of five or
                        // more, so this fires just when no matching file was found.
                        if (adapter.getItemCount() == 0) {
                            Toast.makeText(MyCreations.this, "No Result found", Toast.LENGTH_SHORT).show();
                        }
                        GridLayoutManager layoutManager = new GridLayoutManager(MyCreations.this, 2);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                }.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAds() {

        nativeAds = new ArrayList<>();
        String adUnitId = getResources().getString(R.string.native_ad);

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // A callback when the ad is loaded.
                // Add the ad to the list.
                nativeAds.add(ad);
                // Once the loader stops loading, the batch is finished and all arrived ads are
                // placed. adLoader is assigned before loadAds starts, so it is set here.
                if (!adLoader.isLoading()) {
                    insertAds();
                }

            }
        });

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Log the failure and insert whatever ads have loaded.
                Log.e("MainActivityNativeAds", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                // Also runs on failure, so ads that arrived before it are still placed.
                if (!adLoader.isLoading()) {
                    insertAds();
                }
            }
        });

        adLoader = builder.build();
        // Requests up to seven ads, matching the cap of seven in insertAds.
        adLoader.loadAds(new AdRequest.Builder().build(), 7);
    }


    @Override
    public void onBackPressed() {
        {
            // The listener is set after showing and reloads the interstitial when the ad is closed
            // or fails. The activity closes without waiting for it.
            AdManager.getInstance(this).showInterstitial();
            AdManager.getInstance(this).setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdManager.getInstance(MyCreations.this).reloadInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    AdManager.getInstance(MyCreations.this).reloadInterstitial();
                }

            });
            super.onBackPressed();
        }


    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creations);


        final FrameLayout bannerContainer = findViewById(R.id.my_Creations_FrameLayout);
        FacebookAdManager.getInstance().showBanner(MyCreations.this, bannerContainer);
        FacebookAdManager.getInstance().showIfLoaded();


        Drawable toolbarBackground = getResources().getDrawable(R.drawable.custom_toolbar);
        getSupportActionBar().setBackgroundDrawable(toolbarBackground);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recyclerView_mycreations);
        recyclerView.setHasFixedSize(true);

        // Ads are requested once per activity, while the folder is rescanned on every resume.
        loadNativeAds();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:


                AdManager.getInstance(this).showInterstitial();
                AdManager.getInstance(this).setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdManager.getInstance(MyCreations.this).reloadInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdManager.getInstance(MyCreations.this).reloadInterstitial();
                    }

                });
                // Calls the base back handler directly, skipping this class's override so the
                // interstitial is not requested twice.
                super.onBackPressed();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning here shows files added or removed while the screen was away, including on
        // first start.
        loadCreations();
    }
}
