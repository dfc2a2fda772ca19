/*
 * Feeds a ViewPager from a list of fragments and an optional array of tab titles, both given at
 * construction. updateTitles swaps the title array and triggers a data-set refresh. The page count
 * always follows the size of the fragment list.
 */
package com.bytedance.personal.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PosterFragmentPagerAdapter  extends FragmentStatePagerAdapter {

    /**
     * The empty initial list is replaced by the constructor argument, which is stored by reference
     * rather than copied.
     */
    private List<Fragment> fragments = new ArrayList<>(0);
    private String[] names;

    public PosterFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] names) {
        super(fm);
        this.fragments = fragments;
        this.names = names;
    }

    @Override
    public Fragment getItem(int position) {
       return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title array, every page gets an empty title. With one, the position indexes it
        // directly, so it needs at least as many entries as there are fragments.
        if (names != null) {
            return names[position];
        }
        return "";
    }

    public void updateTitles(String[] titles) {
        names = titles;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
