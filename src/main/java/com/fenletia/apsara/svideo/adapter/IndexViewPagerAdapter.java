/*
 * Supplies tab pages to a ViewPager from a list of fragments, with a parallel list of tab titles.
 * FragmentStatePagerAdapter saves and restores each fragment's state as pages leave and return.
 */
package com.fenletia.apsara.svideo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class IndexViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> tabsTitle;

    /**
     * Leaves both lists null, so getCount reports zero pages.
     */
    public IndexViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * tabsTitle needs an entry for every fragment index, since getPageTitle reads it at the same
     * position.
     */
    public IndexViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabsTitle) {
        super(fm);
        this.fragments = fragments;
        this.tabsTitle = tabsTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTitle.get(position);
    }


}
