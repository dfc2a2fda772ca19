/*
 * Declares a "my follows" list screen on the shared recycler-view base class. Every loading,
 * refresh and setup hook is left empty, and every layout and view id getter returns 0, so the base
 * class receives no resource ids from it.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;

import com.fenletia.common.activity.BaseRecycleViewActivity;

/**
 * 我关注列表
 */
public class FollowActivity extends BaseRecycleViewActivity {
    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getLoadingId() {
        return 0;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    public int getRecycleId() {
        return 0;
    }

    @Override
    public int getRefreshId() {
        return 0;
    }

    @Override
    public int getActivityLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    protected void loadMoreConfig() {

    }

    @Override
    protected void initListener() {

    }
}
