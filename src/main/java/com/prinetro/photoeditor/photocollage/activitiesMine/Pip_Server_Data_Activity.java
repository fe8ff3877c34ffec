/*
 * Lists server PIP frames in a three-column grid and opens PipActivity with a frame only after the
 * user earns a rewarded ad. onCreate starts a banner, the first rewarded ad load and, when online,
 * a Retrofit request whose answer builds a ServerImageAdapter. Taps on grid items come back
 * through onUrlClick. The request and the rewarded ad are kept in fields so onDestroy can cancel
 * the request and each click can check or reload the ad.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prinetro.photoeditor.photocollage.Constants;
import com.prinetro.photoeditor.photocollage.adapter.ServerImageAdapter;
import com.prinetro.photoeditor.photocollage.model.ApiService;
import com.prinetro.photoeditor.photocollage.model.FrameList;
import com.prinetro.photoeditor.photocollage.model.ImageItem;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Pip_Server_Data_Activity extends AppCompatActivity implements ServerImageAdapter.UrlClickListener {
     RecyclerView serverDataRecyclerView;
     LottieAnimationView animationView;
     ProgressDialog progressDialog;
     ServerImageAdapter adapter;
    /**
     * The rewarded ad unit id read from R.string.rewarded_ad in onCreate.
     */
    String rewardedAdId;

    RewardedAd rewardedAd;
    RewardedAdLoadCallback rewardedAdListener;
    /**
     * Set by the load callback. It lets a click tell a failed load, which is retried, from one
     * still in progress, which is left alone.
     */
    boolean rewardedAdFailed;
    /**
     * Kept so onDestroy can cancel an answer that has not arrived yet.
     */
    Call<FrameList> call;

    /**
     * Checks only that the device reports an active, connected network, not that the server can be
     * reached.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Builds a new Retrofit client on each call. Gson turns the response body into a FrameList,
     * and Retrofit delivers both callbacks on the main thread.
     */
    private void loadServerData() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(Constants.SERVER_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        ApiService apiService = retrofit.create(ApiService.class);
        call = apiService.getFrames();
        call.enqueue(new Callback<FrameList>() {
            @Override
            public void onResponse(Call<FrameList> call, Response<FrameList> response) {
                // The dialog is dismissed before any branch, so it closes on success, on an error
                // status and on failure alike.
                progressDialog.dismiss();
                // An error status has no body: it fails like an unreachable server.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Only the PIP frame list of the answer is shown. The adapter gets this activity
                // as its UrlClickListener.
                ArrayList<ImageItem> list = response.body().getPipFrames();

                 adapter = new ServerImageAdapter(list, Pip_Server_Data_Activity.this, Pip_Server_Data_Activity.this);
                serverDataRecyclerView.setAdapter(adapter);


            }

            @Override
            public void onFailure(Call<FrameList> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Retrofit", "Error=" + t.getLocalizedMessage());
                // A call cancelled when the screen closed has no one left to tell.
                if (!call.isCanceled()) {
                    Toast.makeText(Pip_Server_Data_Activity.this, "Data not found", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Creates a fresh RewardedAd each time, because a shown RewardedAd cannot be shown again. A
     * failed load is noted, so the next click loads again; readiness is checked with isLoaded at
     * click time.
     */
    private void loadRewardedAd() {
        // Cleared before the new load so an old failure does not start another reload while this
        // one is pending.
        rewardedAdFailed = false;
        rewardedAd = new RewardedAd(this, rewardedAdId);
        rewardedAdListener = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                rewardedAdFailed = true;
            }

            @Override
            public void onRewardedAdLoaded() {
                // Ad loaded.
            }
        };
        // Loading is asynchronous. Its outcome is known only through rewardedAdFailed and
        // isLoaded.
        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedAdListener);
    }

    /**
     * The "from" value must match what PipActivity compares against. It then loads the URL as its
     * background, and its frame button returns here. Finishing keeps the list out of the back
     * history.
     */
    private void openPipWithUrl(String url) {
        Intent intent = new Intent(this, PipActivity.class);
        intent.putExtra("from", "Pip_Server_Data_Activity");
        intent.putExtra("imageUrl", url);
        startActivity(intent);
        finish();
    }

    /**
     * Readiness is checked at the moment of the tap. Without a loaded ad the user is told to wait,
     * and a reload starts only if the last load failed.
     */
    @Override
    public void onUrlClick(final String url) {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdClosed() {
                    // After the reward the screen is already closing to open the frame.
                    if (isFinishing()) return;
                    // Closing without earning the reward spends the ad, so a fresh one is loaded
                    // for the next try.
                    Toast.makeText(Pip_Server_Data_Activity.this, "you have to watch full video", Toast.LENGTH_SHORT).show();
                    loadRewardedAd();
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    Toast.makeText(Pip_Server_Data_Activity.this, "Ad is failed to load try again", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onRewardedAdOpened() {

                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Opening the frame finishes this screen, so the close callback that follows
                    // sees isFinishing and returns early.
                    openPipWithUrl(url);
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Toast.makeText(Pip_Server_Data_Activity.this, "Ad wasn't loaded yet.", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            if (rewardedAdFailed) loadRewardedAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_server_data);
        rewardedAdId = getResources().getString(R.string.rewarded_ad);

        FrameLayout bannerContainer = findViewById(R.id.server_data_FrameLayout);
        AdManager.getInstance(this).showBanner(this, bannerContainer);
        loadRewardedAd();
        Drawable background = getResources().getDrawable(R.drawable.custom_toolbar);
        getSupportActionBar().setBackgroundDrawable(background);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        serverDataRecyclerView = findViewById(R.id.server_data_recyclerview);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        animationView = findViewById(R.id.animation_view);
        // A grid of three columns.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        serverDataRecyclerView.setLayoutManager(manager);
        serverDataRecyclerView.setHasFixedSize(true);
        boolean isNetwork = isNetworkAvailable();

        // Offline, the animation and a snackbar show, and no request is made, so the grid stays
        // empty until the screen is opened again.
        if (isNetwork) {
            progressDialog.show();
            loadServerData();
        } else {
            animationView.setVisibility(View.VISIBLE);
            Snackbar.make(findViewById(android.R.id.content), "No Network Connection", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The answer would come to a closed screen and its gone dialog.
        if (call != null) call.cancel();
        // Dismissing here keeps the dialog's window from outliving the activity.
        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow behaves like back and then finishes.
            case android.R.id.home:
                super.onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
