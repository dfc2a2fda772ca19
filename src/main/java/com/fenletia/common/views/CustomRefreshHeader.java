/*
 * Adapts LoadingView as a pull-to-refresh header for SmoothRefreshLayout. Of the IRefreshView
 * callbacks, only refresh begin and refresh complete do anything: they start and stop the
 * inherited loading animation. The other callbacks are empty, style and type both report 0, and
 * the header asks for a fixed height of 80 dp.
 */
package com.fenletia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aliyun.svideo.common.utils.DensityUtils;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * @Description: 刷新Header
 */
public class CustomRefreshHeader extends LoadingView implements IRefreshView<IIndicator> {

    private static final String TAG = "CustomRefreshHeader";

    private Context mContext;

    /**
     * Each constructor stores mContext, which getCustomHeight passes to dip2px.
     */
    public CustomRefreshHeader(Context context) {
        super(context);
        mContext = context;
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {

    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator indicator) {
        start();
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isSuccessful) {
        stop();
    }

    @Override
    public void onReset(SmoothRefreshLayout frame) {

    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frame, IIndicator indicator) {

    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getCustomHeight() {
        // Converts 80 dp to pixels with the stored context, so on a density-2.0 screen the header
        // asks for 160 px.
        return DensityUtils.dip2px(mContext, 80.0F);
    }
}
