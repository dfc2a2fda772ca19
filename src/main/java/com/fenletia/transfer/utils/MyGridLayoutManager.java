/*
 * A GridLayoutManager whose two scroll checks both return false, so the RecyclerView never scrolls
 * itself in either direction and leaves scrolling to the view around it. The constructor passes
 * every argument straight through.
 */
package com.fenletia.transfer.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不能滚动的GridLayoutManager，用在ScrollView里的列表
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
