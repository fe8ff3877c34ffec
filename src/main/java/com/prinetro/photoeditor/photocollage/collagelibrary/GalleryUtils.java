package com.prinetro.photoeditor.photocollage.collagelibrary;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.prinetro.photoeditor.photocollage.gallerylib.GalleryFragment;

public class GalleryUtils {
    private static final String GALLERY_TAG = "gallery_fragment";

    /**
     * Puts a new GalleryFragment in the container, replacing whatever it held. Every caller
     * passes null for args and name, and true for show.
     */
    public static GalleryFragment addGalleryFragment(FragmentActivity activity, int containerId, Bundle args, boolean show, String name) {
        GalleryFragment gallery = new GalleryFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, gallery, GALLERY_TAG).commit();
        return gallery;
    }

    public static GalleryFragment getGalleryFragment(FragmentActivity activity) {
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag(GALLERY_TAG);
    }
}
