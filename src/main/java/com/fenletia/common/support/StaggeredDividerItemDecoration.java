/*
 * Item decoration for a two-column staggered grid that spaces items by their span. Every item gets
 * a full top gap and a half bottom gap. Span 0 gets a full left and half right gap, and any other
 * span gets a half left and full right gap.
 */
package com.fenletia.common.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int spacDistance;

    public StaggeredDividerItemDecoration(int spacDistance) {
        this.spacDistance = spacDistance;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires items laid out by StaggeredGridLayoutManager, because other
        // LayoutParams types make it throw.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
        outRect.top = spacDistance;
        if (spanIndex == 0) {
            outRect.left = spacDistance;
            // With spacDistance 20, the left item gets 20 on its left and 10 on its right, and the
            // right item gets 10 and 20. The middle gap therefore totals 20, matching the outer
            // edges. Integer division rounds odd values down, so 15 gives 7.
            outRect.right = spacDistance/2;
        } else {
            outRect.right = spacDistance;
            outRect.left = spacDistance/2;
        }
        outRect.bottom = spacDistance/2;
    }

}
