/*
 * Shows a fixed list of prebuilt Views as ViewPager pages: a page's view is added to the container
 * when the page is created and removed when it is destroyed, and the view itself serves as the
 * page key.
 */
package com.fenletia.apsara.svideo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<View> viewLists;

    public HomeViewPagerAdapter(List<View> lists) {
        viewLists = lists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        // Returning the view as the key is what lets isViewFromObject match pages by identity.
        return viewLists.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return viewLists != null ? viewLists.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
