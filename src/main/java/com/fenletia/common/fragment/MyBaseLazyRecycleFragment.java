/*
 * Base for a fragment whose layout holds a pull-to-refresh layout, a RecyclerView and a loading
 * indicator. setData finds the three views by ids the subclass supplies, then runs initViews, the
 * refresh header setup, loadMoreConfig and onLoadData in that order. Pull-to-refresh and taps on
 * the inflated empty or error view all call onRefreshData, so a subclass writes one reload path.
 * startLoading and hideLoading show and hide the indicator, and do nothing once onDestroyView has
 * cleared it.
 */
package com.fenletia.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class MyBaseLazyRecycleFragment extends MyBaseLazyFragment {

    protected SmoothRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingView mLoadingView;

    protected static final String TAG = "MyBaseLazyRecycleFragment";

    @Override
    public int getLayoutViewId() {
        // Routes the base class's layout hook to getFragmentLayoutId, so subclasses name their
        // layout there.
        return getFragmentLayoutId();
    }

    @Override
    protected void setData() {
        // findViewById returns null for an absent id. refreshLayoutConfig and the loading methods
        // check for null, so a layout may leave out the refresh or loading view.
        mRefreshLayout = getRootView().findViewById(getRefreshId());
        mRecyclerView = getRootView().findViewById(getRecycleId());
        mLoadingView = getRootView().findViewById(getLoadingId());
        // initViews runs after the lookups so it can use the fields. onLoadData runs last, so the
        // first load starts with refresh and load-more already configured.
        initViews();
        refreshLayoutConfig();
        loadMoreConfig();
        onLoadData();
    }

    public abstract int getFragmentLayoutId();

    protected abstract void initViews();

    public abstract int getRefreshId();

    public abstract int getRecycleId();

    public abstract int getLoadingId();

    protected abstract void loadMoreConfig();

    protected abstract void onLoadData();

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    /**
     * 下拉刷新配置
     */
    private void refreshLayoutConfig() {
        if (mRefreshLayout != null) {
            CustomRefreshHeader header = new CustomRefreshHeader(getRootContent());
            mRefreshLayout.setHeaderView(header);
            mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onRefreshing() {
                    //正在刷新
                    onRefreshData();
                }
            });
        }
    }

    public abstract int getEmptyViewLayoutId();

    protected View getEmptyDataView() {
        // Passing mRecyclerView with attachToRoot false gives the view layout params from the list
        // without adding it to the list. The caller decides where to place it, and a tap on it
        // reloads through the same path as pull-to-refresh.
        View noDataView = getLayoutInflater().inflate(getEmptyViewLayoutId(), mRecyclerView, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        return noDataView;
    }

    protected abstract int getErrorViewLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoadingView != null) {
            mLoadingView = null;
        }
    }

    protected void startLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    protected View getErrorView() {
        View errorView = getLayoutInflater().inflate(getErrorViewLayoutId(), mRecyclerView, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        return errorView;
    }

    protected View initId(int resId) {
        return getRootView().findViewById(resId);
    }
}
