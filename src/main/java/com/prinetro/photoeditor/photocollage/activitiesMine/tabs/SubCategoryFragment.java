/*
 * Shows one sticker category as a three-column grid with its title and a banner ad;
 * StickerFragment opens it through newInstance. The arguments carry the title, id and position,
 * but onCreate reads only the title. The grid's images come from the static
 * StickerThumbnailAdapter.selectedList as it stands when the view is built.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photoeditor.photocollage.adapter.SingleImageAdapter;
import com.prinetro.photoeditor.photocollage.adapter.StickerThumbnailAdapter;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;

public class SubCategoryFragment extends Fragment {
    private RecyclerView stickersRecyclerView;
    private String title;

    /**
     * Stores all three values as strings in the arguments bundle, which the fragment manager
     * restores when it recreates the fragment.
     */
    public static SubCategoryFragment newInstance(String title, String categoryId, String position) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        args.putString("title", title);
        args.putString("position", position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title stays null and the title view shows empty text.
        if(getArguments() != null){
            title = getArguments().getString("title");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_catagories_stickers, container, false);
        FrameLayout frameLayout=view.findViewById(R.id.subSticker_FrameLayout);
        AdManager.getInstance(getContext()).showBanner(getActivity(),frameLayout);
        TextView titleText=view.findViewById(R.id.cat_title);
        titleText.setText(title);
        stickersRecyclerView = view.findViewById(R.id.stickers_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3); // 3 columns
        stickersRecyclerView.setLayoutManager(layoutManager);
            // The adapter is handed the static list, so the category id in the arguments plays no
            // part in what the grid shows.
            SingleImageAdapter adapter = new SingleImageAdapter(StickerThumbnailAdapter.selectedList, getContext());
            stickersRecyclerView.setAdapter(adapter);

        // Back button click listener
        ImageView backButton = view.findViewById(R.id.back_btn_2);
        // Back pops the back stack entry added when the screen was opened, which brings the
        // category list back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }


}
