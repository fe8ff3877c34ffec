package com.prinetro.photoeditor.photocollage.activitiesMine.tabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.adapter.StickerThumbnailAdapter;
import com.prinetro.photoeditor.photocollage.model.ApiService;
import com.prinetro.photoeditor.photocollage.model.StickerCategory;
import com.prinetro.photoeditor.photocollage.model.StickerResponse;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.b;

import java.util.ArrayList;

import n.f_2;
import n.t;
import n.u;

public class StickerFragment extends Fragment implements StickerThumbnailAdapter.StickerCallback {

    private  RecyclerView stickersRecyclerView;
    private ProgressDialog loadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment__stickers, container, false);
        FrameLayout frameLayout=view.findViewById(R.id.parentSticker_FrameLayout);
        AdManager.getInstance(s()).showBanner(l(),frameLayout);
        // An interstitial is requested each time this view is created, and the listener below
        // calls reloadInterstitial when its f() fires.
        AdManager.getInstance(s()).showInterstitial();
        AdManager.getInstance(s()).setAdListener(new b() {
            @Override
            public void f() {
                super.f();
                AdManager.getInstance(StickerFragment.this.s()).reloadInterstitial();
            }
        });
        loadingDialog = new ProgressDialog(s());
        loadingDialog.setMessage("Loading.....");
        // The dialog cannot be dismissed by the user; only the two request callbacks below close
        // it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        stickersRecyclerView = view.findViewById(R.id.stickers_Thumbnail_recyclerView);
        // Two columns of category thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(s(), 2); // 2 columns
        stickersRecyclerView.setLayoutManager(layoutManager);
        ImageView backBtn=view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.u transaction = l().r().i();
                transaction.o(StickerFragment.this);
                // Commit the transaction
                transaction.h();
            }
        });
        loadStickers();
        return view;
    }

    private void loadStickers() {
        // Create Retrofit instance
        u.b builder = new u.b();
        builder.b("https://collage-server.example/PhotoCollage/");
        builder.a(n.z.a.a.f());
        u retrofit = builder.d();

        ApiService apiService = retrofit.b(ApiService.class);
        n.d<StickerResponse> call = apiService.getStickers();
        call.e0(new f_2<StickerResponse>() {
            @Override
            public void a(n.d<StickerResponse> call, t<StickerResponse> response) {
                // Dismissed before the body is read, so the dialog closes even if reading it
                // throws.
                loadingDialog.dismiss();
                // Any exception while reading the response or building the adapter is only
                // printed, and the grid stays without an adapter.
                try {
                    ArrayList<StickerCategory> stickerCategories = response.a().getStickersNew();
                    StickerThumbnailAdapter adapter = new StickerThumbnailAdapter(s(), stickerCategories,StickerFragment.this);
                    stickersRecyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b(n.d<StickerResponse> call, Throwable t) {
                // On failure only a log line is written; the grid stays empty with no message to
                // the user.
                loadingDialog.dismiss();
                Log.e("Error", "Error:"+t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onCategoryClick(String title,String stickerCatName, String stickerId) {
        // Any exception here is only printed, and in that case no navigation happens.
        try {
            // Every category tap requests an interstitial before opening the subcategory.
            AdManager.getInstance(s()).showInterstitial();
            AdManager.getInstance(s()).setAdListener(new b() {
                @Override
                public void f() {
                    super.f();
                    AdManager.getInstance(StickerFragment.this.s()).reloadInterstitial();
                }
            });
            androidx.fragment.app.u transaction = l().r().i();
            // The subcategory screen replaces what is in countainer_layout and receives title,
            // stickerCatName and stickerId.
            transaction.p(R.id.countainer_layout,SubCategoryFragment.newInstance(title,stickerCatName,stickerId));
            transaction.f(null); // Add to the back stack without a name
            transaction.h();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
