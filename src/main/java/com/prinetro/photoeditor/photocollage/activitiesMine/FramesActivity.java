/*
 * Shows a tabbed frame picker. A TabsAdapter fills a ViewPager, and the TabLayout is bound to that
 * pager so swipes and tab taps stay in step. The back button only finishes the screen, and an
 * interstitial ad is requested once each time the screen is created.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.photoeditor.photocollage.activitiesMine.tabs.TabsAdapter;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.material.tabs.TabLayout;

public class FramesActivity extends AppCompatActivity {
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        backButton = findViewById(R.id.backbtn_frames);



        // The adapter gets this activity's own fragment manager, so its pages belong to this
        // screen.
        TabsAdapter tabsAdapter = new TabsAdapter(this,getSupportFragmentManager());
        final ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(tabsAdapter);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Swipes move the selected tab, and the listener below moves the pager when a tab is
        // tapped, so the two stay linked both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps to the tapped tab's index. Reselecting or leaving a tab does nothing.
                viewPager.setCurrentItem(tab.getPosition());

            }
        });
        AdManager.getInstance(this).showInterstitial();
    }
}
