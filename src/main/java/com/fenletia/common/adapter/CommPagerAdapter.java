/*
 * Serves a fixed list of fragments to a ViewPager, with one title per page taken from a parallel
 * array indexed by position. It keeps no saved page state, and it reports every page as changed so
 * the ViewPager rebuilds its fragments whenever the adapter is notified.
 */
package com.fenletia.common.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class CommPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<? extends Fragment> items;
    /**
     * Read by page position, so it needs at least as many entries as items.
     */
    private String[] mTitles;

    public CommPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> items, String[] mTitles) {
        super(fm);
        this.items = items;
        this.mTitles = mTitles;
    }

    //不保存页面状态
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * The page count follows the list's current size.
     */
    @Override
    public int getCount() {
        if (items.size() == 0) {
            return 0;
        } else
            return items.size(); //直接返回list的size
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * POSITION_NONE makes the ViewPager drop and re-create each fragment on notifyDataSetChanged
     * instead of keeping the old instances.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
