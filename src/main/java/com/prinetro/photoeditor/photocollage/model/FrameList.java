/*
 * Gson model of the frames response. pip_frames holds a flat list of images and photo_frames a
 * list of categories, each null if its key is missing.
 */
package com.prinetro.photoeditor.photocollage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FrameList {

    @SerializedName("pip_frames")
    @Expose
    private ArrayList<ImageItem> pipFrames = null;

    @SerializedName("photo_frames")
    @Expose
    private ArrayList<FrameCategory> photoFrames = null;

    public ArrayList<FrameCategory> getPhotoFrames() {
        return photoFrames;
    }

    public ArrayList<ImageItem> getPipFrames(){
        return pipFrames;
    }
}
