package com.aliyun.apsara.alivclittlevideo.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a list inside a bottom sheet scroll its own items first: the sheet may be dragged by the
 * list only while the list is at its top.
 */
public class RecyclerViewUtil {

    public void initScrollListener(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                view.setNestedScrollingEnabled(!view.canScrollVertically(-1));
            }
        });
    }
}
