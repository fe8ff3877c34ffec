/*
 * Shows a full-screen splash, starts interstitial loads, and after storage write permission is
 * confirmed waits five seconds before opening MainActivity. When the launch intent has extras, its
 * title, des, image and link are forwarded to MainActivity. If permission is already granted,
 * onCreate starts the delay. Otherwise permission is requested, and onRequestPermissionsResult
 * starts the delay on a grant or finishes on a denial. The interstitial lives in a public static
 * field and is replaced on each onCreate.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {
    public static InterstitialAd interstitialAd;
    /**
     * The launch intent's extras. It is null when the app is started without any.
     */
    Bundle launchBundle;
    /**
     * Kept in a field so onDestroy can remove the pending navigation.
     */
    private final Handler handler = new Handler();

    private void navigateToMain() {

        // Runs once, 5000 ms after the call. The screen finishes at the end of every branch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (launchBundle != null) {

                    Log.e("Tag", "bundle\ntitle=" + launchBundle.getString("title") + "\ndes=" + launchBundle.getString("des"));

                    Intent homeIntent = new Intent(SplashActivity.this, MainActivity.class);
                    homeIntent.putExtra("title", launchBundle.getString("title"));
                    homeIntent.putExtra("des", launchBundle.getString("des"));
                    homeIntent.putExtra("image", launchBundle.getString("image"));
                    homeIntent.putExtra("link", launchBundle.getString("link"));
                    // CLEAR_TOP reuses an existing MainActivity in the task instead of stacking a
                    // second one above it.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                    finish();

                } else {
                    Log.e("Tag", " bundle is =" + launchBundle);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));

                }
                // If an interstitial has loaded by now it is shown over the new screen. Otherwise
                // another load is started.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.d("TAGinterstitial", "The interstitial wasn't loaded yet.");
                }


                finish();
            }

        }, 5000);
    }


    /**
     * Before API 23 permission is granted at install time, so the result is true. Otherwise a
     * missing grant triggers a request with code 1 and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("PPP", "Permission is granted");
                return true;
            } else {
                Log.v("PPP", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        }
        Log.v("PPP", "Permission is granted");
        return true;
    }

    public void startSplash() {
        navigateToMain();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        FacebookAdManager.getInstance().initInterstitial(this);
        Log.e("Splash", "OnCreate");

        AdManager.getInstance(this).loadInterstitial();

        launchBundle = getIntent().getExtras();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Each close starts a new load so a later show has an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // On false, the permission request is already on screen. The toast only explains it, and
        // navigation waits for the result.
        if (!checkStoragePermission()) {
            Log.e("Splash", "Permission not granted");
            Toast.makeText(this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
        } else {
            if (checkStoragePermission()) {
                Log.e("Splash", "Permission granted");
                startSplash();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left with back during the delay, the splash opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, such as from an interrupted request, is treated like a
                // denial and closes the app's splash.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        startSplash();
                    }
                } else {
                    finish();

                }
                return;
            }
        }
    }

}
