/*
 * Pages a fixed list of order fragments in a view pager, taking each tab title from a parallel
 * list at the same index.
 */
package com.fenletia.scoremall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OrderVpAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> mTitleList;

    public OrderVpAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitleList) {
        super(fm);
        this.fragments = fragments;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages instead of throwing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must hold at least as many entries as there are fragments.
        return mTitleList.get(position);
    }
}
