/*
 * Gson model of one sticker category, read from the keys id, cat_title, cat_thumbnail and
 * cat_list. StickerThumbnailAdapter shows the title and thumbnail, and stores the list on a tap.
 */
package com.prinetro.photoeditor.photocollage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerCategory {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("cat_title")
    @Expose
    private String catTitle;

    @SerializedName("cat_thumbnail")
    @Expose
    private String catThumbnail;

    /**
     * Stays null when cat_list is missing, and then getCatList returns null too.
     */
    @SerializedName("cat_list")
    @Expose
    private ArrayList<ImageItem> catList = null;

    public String getId() {
        return id;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public String getCatThumbnail() {
        return catThumbnail;
    }

    public ArrayList<ImageItem> getCatList() {
        return catList;
    }
}
