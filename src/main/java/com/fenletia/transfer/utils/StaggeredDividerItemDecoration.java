/*
 * Adds a start position to the common staggered spacing decoration. Items whose adapter position
 * is below mStartFrom get zero offsets, and every other item gets the parent's spacing. mStartFrom
 * starts at 0, so nothing is skipped until setStartFrom is called.
 */
package com.fenletia.transfer.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 瀑布流间距；startFrom之前的item（如头部）不加间距
 */
public class StaggeredDividerItemDecoration extends com.fenletia.common.support.StaggeredDividerItemDecoration {

    private int mStartFrom;

    public StaggeredDividerItemDecoration(int spacDistance) {
        super(spacDistance);
    }

    public void setStartFrom(int startFrom) {
        mStartFrom = startFrom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with setStartFrom(2), positions 0 and 1 get no spacing. A view being
        // removed reports NO_POSITION (-1), which is below any start of 0 or more, so it also gets
        // zero offsets.
        if (parent.getChildAdapterPosition(view) < mStartFrom) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
