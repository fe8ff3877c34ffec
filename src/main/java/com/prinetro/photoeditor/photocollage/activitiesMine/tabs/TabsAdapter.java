package com.prinetro.photoeditor.photocollage.activitiesMine.tabs;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dotsoft.photoeditor.prinetro.R;

public class TabsAdapter extends FragmentPagerAdapter {
    /**
     * The order here must match the switch in getItem(): 0 is favourite, 1 is online.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{
            R.string.tab_favourite,
            R.string.tab_Online
    };
    private final Context context;

    public TabsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; positions other than 0 and 1 return null.
        switch (position) {
            case 0:
                return new FavouriteFragment();
                case 1:
             return new OnlineFragment();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // The tab count is taken from TAB_TITLES, so a title added here also needs a case in getItem().
        return TAB_TITLES.length;
    }
}
