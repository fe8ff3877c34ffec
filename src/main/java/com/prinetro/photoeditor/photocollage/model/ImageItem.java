/*
 * Gson model of one image, read from the image_url key, and null if that key is absent.
 */
package com.prinetro.photoeditor.photocollage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageItem {

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
