/*
 * getItemOffsets gives each item its gaps from its adapter position and the grid's span count.
 * onDraw paints those gaps using each child's decorated bounds, unless drawing is turned off. Both
 * dp sizes are turned into pixels once, in the constructor. A layout manager that is not a
 * GridLayoutManager counts as one column, so in a list only the gap above each row is set.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between RecyclerView items, in dp: hSpace between columns, vSpace between rows. In a grid
 * the column gaps are shared out so every cell keeps the same width. The gaps are filled with
 * color unless setOnlySetItemOffsetsButNoDraw(true).
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHSpace;
    private final int mVSpace;
    private final Paint mPaint = new Paint();
    private boolean mOnlySetItemOffsetsButNoDraw;

    public ItemDecoration(Context context, int color, float hSpace, float vSpace) {
        mHSpace = DpUtil.dp2px(context, hSpace);
        mVSpace = DpUtil.dp2px(context, vSpace);
        mPaint.setColor(color);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
        mOnlySetItemOffsetsButNoDraw = onlySetItemOffsetsButNoDraw;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Each item is taken as one span wide, so its column is its position modulo the span
        // count.
        int column = position % spanCount;
        // Each cell loses hSpace*(spanCount-1)/spanCount in total. For example, 30 px over 3
        // columns gives left/right of 0/20, 10/10 and 20/0, so every gap between cells is 30.
        outRect.left = column * mHSpace / spanCount;
        outRect.right = mHSpace - (column + 1) * mHSpace / spanCount;
        // Only rows after the first get a top gap, so nothing sits above the first row.
        outRect.top = position >= spanCount ? mVSpace : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With drawing off, the gaps show whatever lies behind the items.
        if (mOnlySetItemOffsetsButNoDraw) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets set in getItemOffsets plus the child's
            // margins.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The decorated bounds less the child itself are the gaps around it.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, mPaint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, mPaint);
            // The strip above the child spans only the child's width, between the side strips, so
            // no corner is painted twice.
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), mPaint);
        }
    }
}
