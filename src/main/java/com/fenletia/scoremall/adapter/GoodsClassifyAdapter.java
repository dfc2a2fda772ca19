/*
 * Supplies a ViewPager with a fixed list of fragments and a matching list of tab titles, and each
 * page index reads the same position from both lists.
 */
package com.fenletia.scoremall.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GoodsClassifyAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> mTitleList;

    public GoodsClassifyAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> mTitleList) {
        super(fm);
        this.fragments = fragments;
        this.mTitleList = mTitleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Only this method copes with a null fragment list, where it reports zero pages; getItem
        // and getPageTitle index their lists directly, so the title list needs at least as many
        // entries as there are fragments.
        return fragments != null ? fragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
