/*
 * Fetches frame categories from the server into a spinner and shows the images of the selected
 * category in a three-column grid; tapping an image opens PipActivity with its URL. On creation it
 * checks connectivity. With a network it shows a non-cancelable loading dialog and starts the
 * request; without one it hides the upper section and shows the animation and a snackbar. The
 * response fills categories, categoryIds and categoryNames in one loop, so a spinner position
 * indexes all three. onDestroyView cancels the pending call, and the failure callback then stays
 * silent.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine.tabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prinetro.photoeditor.photocollage.Constants;
import com.prinetro.photoeditor.photocollage.activitiesMine.PipActivity;
import com.prinetro.photoeditor.photocollage.adapter.ServerImageAdapter;
import com.prinetro.photoeditor.photocollage.model.ApiService;
import com.prinetro.photoeditor.photocollage.model.FrameCategory;
import com.prinetro.photoeditor.photocollage.model.FrameList;
import com.prinetro.photoeditor.photocollage.model.ImageItem;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnlineFragment extends Fragment  implements ServerImageAdapter.UrlClickListener  {
    private Spinner categorySpinner;
    private RecyclerView onlineRecyclerView;
    private ProgressDialog loadingDialog;
    /**
     * Set from the response body; it stays null until a body arrives, and the spinner listener
     * that reads it is only attached after that.
     */
    private ArrayList<FrameCategory> categories;
    /**
     * Parallel to categoryIds: index i of each belongs to categories.get(i). Both lists are
     * recreated in each onCreateView, so a rebuilt view starts with them empty.
     */
    private  List<String> categoryNames;
    private  List<String> categoryIds;

    RewardedAd rewardedAd;
    String adUnitId;

    RewardedAdLoadCallback rewardedAdCallback;
    /**
     * Kept so onDestroyView can cancel it; it stays null when no network was found.
     */
    Call<FrameList> call;

    public OnlineFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_online, container, false);
        categoryNames = new ArrayList<>();
        categoryIds = new ArrayList<>();
        adUnitId = getContext().getResources().getString(R.string.rewarded_ad);
        loadRewardedAd();
        FrameLayout frameLayout=view.findViewById(R.id.online_frameLayout);
        FacebookAdManager.getInstance().showBanner(getContext(),frameLayout);
        onlineRecyclerView = view.findViewById(R.id.recyclerview_online);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3); // 3 columns
        onlineRecyclerView.setLayoutManager(layoutManager);
        categorySpinner = view.findViewById(R.id.spinner_catagories);
        LottieAnimationView animationView=view.findViewById(R.id.animation_view2);
        // Initialize the loading dialog
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Loading");
        loadingDialog.setCancelable(false);
        // The dialog is shown only on this branch, before the request starts, and each callback
        // dismisses it.
        if (isNetworkAvailable())
        {
            loadingDialog.show();
            loadCategories();
        }
        else
        {
            view.findViewById(R.id.upper).setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            // Anchored to the activity's content root, because this fragment's view has not been
            // returned and attached yet.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "No Network Connection", Snackbar.LENGTH_LONG).show();
        }


        return view;
    }
    /**
     * Must run after the spinner has its adapter and categories is filled, because the listener
     * indexes both by position.
     */
    private void setupCategorySpinner() {
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Log.d("TAG","postition"+adapterView.getItemAtPosition(position).toString());
                // A non-numeric id throws NumberFormatException here, before the grid changes.
                int categoryId = Integer.parseInt(categoryIds.get(position));
                // Example: with categories A, B and C, choosing B (position 1) builds a new
                // adapter over categories.get(1).getCatList() and swaps it into the grid.
                ArrayList<ImageItem> catList = categories.get(position).getCatList();
                ServerImageAdapter onlineImageAdapter = new ServerImageAdapter(catList, getContext(),OnlineFragment.this);
                onlineRecyclerView.setAdapter(onlineImageAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });
    }
    private boolean isNetworkAvailable()
    {
        // Returns false when there is no active network or it is not connected; whether the server
        // can be reached is not checked.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void loadCategories() {
        // Create Retrofit instance
        Retrofit.Builder builder = new Retrofit.Builder();
        // A new Retrofit client is built for each load, with Gson turning the JSON into a
        // FrameList.
        builder.baseUrl(Constants.SERVER_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        ApiService apiService = retrofit.create(ApiService.class);
        call = apiService.getFrames();
        call.enqueue(new Callback<FrameList>() {
            @Override
            public void onResponse(Call<FrameList> call, Response<FrameList> response) {
                loadingDialog.dismiss();// Dismiss the loading dialog
                // An error status has no body: it fails like an unreachable server.
                if (response.body() == null) {
                    // Routing through onFailure gives an error status the same toast and log, with
                    // the code in the message, e.g. "HTTP 404". The second dismiss there has no
                    // effect on the already closed dialog.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                categories = response.body().getPhotoFrames();
                Log.d("TAG","catagoriesList.size()="+ categories.size()+"\n"+ categories);
                // The lists are appended to, not cleared, so their alignment with categories
                // relies on one response per view.
                for (int i=0;i<categories.size();i++)
                {
                    String name= categories.get(i).getCatName();
                    String id= categories.get(i).getId();
                    categoryIds.add(id);
                    categoryNames.add(name);
                }
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, categoryNames);
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                categorySpinner.setAdapter(categoryAdapter);

                // The listener is attached after setAdapter; the spinner then reports its initial
                // selection, which fills the grid with position 0.
                setupCategorySpinner();


            }

            @Override
            public void onFailure(Call<FrameList> call, Throwable t) {
                loadingDialog.dismiss();// Dismiss the loading dialog if request fails
                // A call cancelled with the view has no screen left to tell.
                if (call.isCanceled()) return;
                // Shown for network errors and, through onResponse, for responses without a body.
                Toast.makeText(getContext(), "Data not found", Toast.LENGTH_SHORT).show();
                Log.e("onlineFragment", "Error=" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer would come to a gone view and dialog.
        if (call != null) call.cancel();
        // dismiss is called even if the dialog was never shown or a callback already closed it.
        loadingDialog.dismiss();
    }

    @Override
    public void onUrlClick(String imageUrl) {
        openPipWithImage(imageUrl);
    }
    /**
     * Same rewarded-ad load with empty callbacks as the favourites tab, using the adUnitId set
     * just before in onCreateView.
     */
    private void loadRewardedAd() {
        rewardedAd = new RewardedAd(getContext(), adUnitId);
        rewardedAdCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedAdLoaded() {

            }
        };
        rewardedAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build(), rewardedAdCallback);
    }
    /**
     * from tells PipActivity the image arrives as a URL under imageUrl, not as a resource id.
     */
    private void openPipWithImage(String imageUrl) {
        Intent intent = new Intent(getContext(), PipActivity.class);
        intent.putExtra("from", "Pip_Server_Data_Activity"); // Tell PipActivity where it was opened from
        intent.putExtra("imageUrl", imageUrl); // Pass the URL of the image
        startActivity(intent);
    }

}
