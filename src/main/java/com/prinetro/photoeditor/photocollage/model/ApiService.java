/*
 * Retrofit calls, relative to the client's base URL, that fetch the frames and stickers JSON
 * documents.
 */
package com.prinetro.photoeditor.photocollage.model;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {

    //get frames
    @GET("frames.json")
    Call<FrameList> getFrames();

    @GET("stickers.json")
    Call<StickerResponse> getStickers();
}
