/*
 * Shows the bundled frame images from ResourceIds in a three-column grid under a banner ad, and
 * loads a rewarded ad when the view is created. Tapping a cell opens PipActivity with that image's
 * resource id as a string, then finishes the hosting activity.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.activitiesMine.PipActivity;
import com.prinetro.photoeditor.photocollage.adapter.ServerDataAdapter;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.prinetro.photoeditor.photocollage.utils.ResourceIds;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class FavouriteFragment extends Fragment implements ServerDataAdapter.ItemClickListener {

    /**
     * The same array is handed to the adapter, so adapter positions index straight into it.
     */
    private int[] imageIds = ResourceIds.resourceIds;
    private RewardedAd rewardedAd;
    private String adUnitId;

    private RewardedAdLoadCallback rewardedAdCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        adUnitId = getContext().getResources().getString(R.string.rewarded_ad);
        loadRewardedAd();
        FrameLayout frameLayout=rootView.findViewById(R.id.favourite_frameLayout);
        FacebookAdManager.getInstance().showBanner(getContext(),frameLayout);

        RecyclerView recyclerView = rootView.findViewById(R.id.favourite_recyclerVie);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3)); // 3 columns grid layout
        recyclerView.setAdapter(new ServerDataAdapter(imageIds, getContext(), this));

        return rootView;
    }

    @Override
    public void onItemClick(int position) {
        openPipActivity(position);
    }
    /**
     * Example: tapping position 0 sends imageIds[0] as the string extra imagePos, with from set to
     * Favourite_Fragment. The host activity is finished after the start request, so backing out of
     * PipActivity does not return to this list.
     */
    private void openPipActivity(int position) {
        Intent pipIntent = new Intent(getContext(), PipActivity.class);
        pipIntent.putExtra("from", "Favourite_Fragment"); // Tell PipActivity where it was opened from
        pipIntent.putExtra("imagePos", String.valueOf(imageIds[position])); // Pass the clicked image ID
        getContext().startActivity(pipIntent);
        Log.e("Activity", "server_data position=" + imageIds[position]);
        getActivity().finish();
    }
       /**
        * Requests a rewarded ad for the unit id that onCreateView reads just before, so that read
        * must come first. Both load callbacks are empty, so success and failure are handled alike.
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
}
