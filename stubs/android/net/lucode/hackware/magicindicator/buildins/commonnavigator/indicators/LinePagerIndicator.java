// Stand-in for MagicIndicator's LinePagerIndicator: a small working replacement (a rounded line under the selected title).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitles = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mXOffset;
    private float mRoundRadius;
    private float mLineHeight;
    private int mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /**
     * Only the first colour is kept, while the library keeps the whole list and blends between the
     * colours as pages scroll.
     */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelected < 0 || mSelected >= mTitles.size()) {
            return;
        }
        View title = mTitles.get(mSelected);
        float left = title.getLeft();
        float right = title.getRight();
        if (mMode == MODE_WRAP_CONTENT) {
            // Padding edges take the place of the text bounds that the library's wrap mode
            // measures.
            left += title.getPaddingLeft();
            right -= title.getPaddingRight();
        }
        mLineRect.set(left + mXOffset, getHeight() - mLineHeight, right - mXOffset, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
