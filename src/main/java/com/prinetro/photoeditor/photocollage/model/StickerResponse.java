/*
 * Gson model of the stickers response. stickers_new holds the category list and is null if the key
 * is absent.
 */
package com.prinetro.photoeditor.photocollage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerResponse {
    @SerializedName("stickers_new")
    @Expose
    private ArrayList<StickerCategory> stickersNew = null;

    public ArrayList<StickerCategory> getStickersNew() {
        return stickersNew;
    }

}
