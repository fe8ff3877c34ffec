/*
 * Wraps a Context to report whether an active network is connected. It also starts two outgoing
 * intents: a share chooser whose text holds a store link built from the app's package name, and a
 * view intent for the developer page.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Connection state, and the share and more-apps intents of the home screen.
 */
public class NetworkChecker {
    /** Placeholder id of the maker's developer page on the store. */
    private static final String DEVELOPER_ID = "PiP+Photo+Frames+Developer";
    /**
     * Built once from DEVELOPER_ID. showMoreApps opens it with ACTION_VIEW, so whichever app
     * handles that URL shows the page.
     */
    private static final String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=" + DEVELOPER_ID;

    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }

    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void showMoreApps() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_URL)));
    }
}
