/*
 * Fetches sticker categories from the server and shows them as thumbnails in a two-column grid,
 * with a banner and an interstitial ad each time the view is created. A non-cancelable loading
 * dialog covers the request and is closed by either callback or when the view is destroyed, which
 * also cancels the call. Tapping a category shows another interstitial and replaces
 * countainer_layout with a SubCategoryFragment on the back stack; the back button pops the entry
 * that opened this screen.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine.tabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.Constants;
import com.prinetro.photoeditor.photocollage.adapter.StickerThumbnailAdapter;
import com.prinetro.photoeditor.photocollage.model.ApiService;
import com.prinetro.photoeditor.photocollage.model.StickerCategory;
import com.prinetro.photoeditor.photocollage.model.StickerResponse;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StickerFragment extends Fragment implements StickerThumbnailAdapter.StickerCallback {

    private  RecyclerView stickersRecyclerView;
    private ProgressDialog loadingDialog;
    /**
     * Assigned by loadStickers, which onCreateView always calls, so it is set before onDestroyView
     * cancels it.
     */
    private Call<StickerResponse> call;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment__stickers, container, false);
        FrameLayout frameLayout=view.findViewById(R.id.parentSticker_FrameLayout);
        AdManager.getInstance(getContext()).showBanner(getActivity(),frameLayout);
        // An interstitial is requested each time this view is created, and the listener below
        // calls reloadInterstitial when its onAdClosed() fires.
        AdManager.getInstance(getContext()).showInterstitial();
        AdManager.getInstance(getContext()).setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.getInstance(StickerFragment.this.getContext()).reloadInterstitial();
            }
        });
        // Shown right away without a connectivity check; only the callbacks or onDestroyView close
        // it.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        stickersRecyclerView = view.findViewById(R.id.stickers_Thumbnail_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2); // 2 columns
        stickersRecyclerView.setLayoutManager(layoutManager);
        ImageView backBtn=view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the entry that opened this picker, which removes it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        loadStickers();
        return view;
    }

    private void loadStickers() {
        // Create Retrofit instance
        Retrofit.Builder builder = new Retrofit.Builder();
        // Same base URL and Gson conversion as the frame list, with a new client built on each
        // load.
        builder.baseUrl(Constants.SERVER_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        ApiService apiService = retrofit.create(ApiService.class);
        call = apiService.getStickers();
        call.enqueue(new Callback<StickerResponse>() {
            @Override
            public void onResponse(Call<StickerResponse> call, Response<StickerResponse> response) {
                loadingDialog.dismiss();
                // Any exception while reading the response or building the adapter, such as the
                // missing body of an error status, is printed and told, and the grid stays
                // without an adapter.
                try {
                    ArrayList<StickerCategory> stickerCategories = response.body().getStickersNew();
                    // The adapter gets this fragment as its StickerCallback, which routes
                    // thumbnail taps to onCategoryClick.
                    StickerThumbnailAdapter adapter = new StickerThumbnailAdapter(getContext(), stickerCategories,StickerFragment.this);
                    stickersRecyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Data not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StickerResponse> call, Throwable t) {
                loadingDialog.dismiss();
                // A failure, including the cancel from onDestroyView, is only logged; unlike a bad
                // response, no toast is shown.
                Log.e("Error", "Error:"+t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer would come to a gone view and dialog.
        call.cancel();
        // dismiss has no effect if a callback already closed the dialog.
        loadingDialog.dismiss();
    }

    @Override
    public void onCategoryClick(String title,String categoryId, String position) {
        try {
            AdManager.getInstance(getContext()).showInterstitial();
            // Same listener that reloads the interstitial after it closes as in onCreateView,
            // registered again after each showInterstitial call.
            AdManager.getInstance(getContext()).setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdManager.getInstance(StickerFragment.this.getContext()).reloadInterstitial();
                }
            });
            androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The subcategory screen replaces what is in countainer_layout and receives title,
            // categoryId and position.
            transaction.replace(R.id.countainer_layout,SubCategoryFragment.newInstance(title,categoryId,position));
            transaction.addToBackStack(null); // Add to the back stack without a name
            // commit is asynchronous: the subcategory screen appears once the fragment manager
            // runs the transaction.
            transaction.commit();
        }
        catch (Exception e)
        {
            // Any exception, such as a null activity after detaching, is printed, and the
            // subcategory screen is not opened.
            e.printStackTrace();
        }

    }

}
