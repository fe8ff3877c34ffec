package com.prinetro.photoeditor.photocollage.collagelibrary;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.prinetro.photoeditor.photocollage.gallerylib.GalleryFragment;

public class GalleryUtils {
    private static final String GALLERY_TAG = "gallery_fragment";

    /**
     * Puts a new GalleryFragment in the container, replacing whatever it held. With show false
     * the fragment is added hidden. args and name are unused: every caller passes null.
     */
    public static GalleryFragment addGalleryFragment(FragmentActivity activity, int containerId, Bundle args, boolean show, String name) {
        GalleryFragment gallery = new GalleryFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, gallery, GALLERY_TAG);
        if (!show) {
            transaction.hide(gallery);
        }
        transaction.commit();
        return gallery;
    }

    public static GalleryFragment getGalleryFragment(FragmentActivity activity) {
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag(GALLERY_TAG);
    }
}
