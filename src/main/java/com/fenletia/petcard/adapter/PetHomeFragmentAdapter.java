/*
 * Feeds a view pager from a caller-supplied list of fragments and a parallel list of tab titles,
 * matched by index. setPageTitle renames one tab in place and notifies the pager so it redraws.
 */
package com.fenletia.petcard.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PetHomeFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentLists;
    private final List<String> titles;

    public PetHomeFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentLists, List<String> titles) {
        super(fm);
        this.fragmentLists = fragmentLists;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragmentLists == null ? 0 : fragmentLists.size();
    }

    /**
     * 展示的Tab名称
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragment list; positions without a title fall
        // back to the superclass value.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setPageTitle(int position, String title) {
        // Out-of-range positions are ignored. The titles list must be non-null and mutable here,
        // because set is called on it.
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }
}
