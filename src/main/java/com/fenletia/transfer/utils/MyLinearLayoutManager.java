/*
 * The linear counterpart of MyGridLayoutManager: both scroll checks return false, so the list
 * never scrolls on its own. Orientation and reverse layout go straight to LinearLayoutManager.
 */
package com.fenletia.transfer.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不能滚动的LinearLayoutManager，用在ScrollView里的列表
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
