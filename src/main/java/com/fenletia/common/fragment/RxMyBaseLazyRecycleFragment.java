/*
 * Base for a list fragment built on RxMyBaseLazyFragment, whose initAllMembersView calls setData
 * during onCreateView. setData finds the refresh layout, RecyclerView and loading view by subclass
 * ids, then runs initViews, the refresh header setup, loadMoreConfig and onLoadData in order.
 * Pull-to-refresh calls onRefreshData, and refreshFinish ends the refresh animation when a reload
 * is done.
 */
package com.fenletia.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class RxMyBaseLazyRecycleFragment extends RxMyBaseLazyFragment {

    protected SmoothRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingView mLoadingView;

    protected static final String TAG = "RxMyBaseLazyRecycleFragment";

    @Override
    public int getLayoutViewId() {
        return getFragmentLayoutId();
    }

    @Override
    protected void setData() {
        // getRootView is already set here, because RxMyBaseFragment assigns mRootView before it
        // calls initAllMembersView.
        mRefreshLayout = getRootView().findViewById(getRefreshId());
        mRecyclerView = getRootView().findViewById(getRecycleId());
        mLoadingView = getRootView().findViewById(getLoadingId());
        initViews();
        refreshLayoutConfig();
        loadMoreConfig();
        onLoadData();
    }

    /**
     * Can be called after any load. It ends the pull-to-refresh animation only when one is
     * running, so a first load or a load-more that finishes leaves the layout untouched.
     */
    protected void refreshFinish() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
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

    protected abstract int getErrorViewLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the loading view is dropped. startLoading and hideLoading then do nothing until
        // setData runs again for a new view.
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

    protected View initId(int resId) {
        return getRootView().findViewById(resId);
    }
}
