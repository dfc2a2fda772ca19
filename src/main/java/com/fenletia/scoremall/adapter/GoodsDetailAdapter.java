/*
 * Supplies a ViewPager with fragments and titles through a state pager adapter, which removes
 * fragments that leave the screen and keeps only their saved state. Titles can be replaced later
 * through setPageTitle.
 */
package com.fenletia.scoremall.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class GoodsDetailAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentLists;
    private final List<String> titles;

    public GoodsDetailAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentLists, List<String> titles) {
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
        return fragmentLists != null ? fragmentLists.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the base PagerAdapter, which returns null, when there are no titles or
        // fewer titles than pages.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    public void setPageTitle(int position, String title) {
        // Out-of-range positions are ignored; the title list must be mutable because set()
        // replaces the entry in place before the pager's observers are notified.
        if (position >= 0 && position < titles.size()) {
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }
}
