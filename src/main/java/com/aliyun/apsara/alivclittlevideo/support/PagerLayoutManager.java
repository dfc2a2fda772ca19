package com.aliyun.apsara.alivclittlevideo.support;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that pages one full-height item at a time and reports the pages
 * to an OnViewPagerListener: the first page laid out, each page that leaves the screen and each
 * page the list settles on.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private static final String TAG = "PagerLayoutManager";
    private final PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * The last scroll distance; a positive value means the list moves on to the next page.
     */
    private int mDrift;

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null || mOnViewPagerListener == null) {
                return;
            }
            mOnViewPagerListener.onPageSelected(getPosition(snapView), mDrift >= 0);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The first page attached while the list holds a single child is the initial page.
        if (mOnViewPagerListener != null && getChildCount() == 1) {
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener != null) {
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    public interface OnViewPagerListener {
        /**
         * The first page has been laid out.
         */
        void onInitComplete();

        /**
         * A page has left the screen.
         */
        void onPageRelease(boolean isNext, int position);

        /**
         * The list has settled on a page.
         */
        void onPageSelected(int position, boolean isNext);
    }
}
