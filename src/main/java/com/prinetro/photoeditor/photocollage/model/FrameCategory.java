/*
 * Gson model of one frame category: an id, a name from cat_name, and image items from cat_list.
 * Each field stays null when its key is absent from the JSON.
 */
package com.prinetro.photoeditor.photocollage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FrameCategory {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("cat_name")
    @Expose
    private String catName;

    @SerializedName("cat_list")
    @Expose
    private ArrayList<ImageItem> catList = null;

    public String getId() {
        return id;
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<ImageItem> getCatList() {
        return catList;
    }
}
