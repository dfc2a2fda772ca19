/*
 * Base for a pager page with a pull-to-refresh list that waits to set up until the page is first
 * shown. onCreateView inflates the layout once and returns the cached root view on later calls.
 * The first visible notification to onFragmentVisibleChange looks up the views, configures refresh
 * and load-more, and runs onViewModel and onSubscribe before the first load. After that, isInit
 * blocks repeats. When the view is recreated, only the loading view is looked up again, because
 * onDestroyView clears only that reference.
 */
package com.fenletia.common.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;

import java.util.Date;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class RecycleViewPagerFragment extends ViewPagerFragment {

    private static final String TAG = "RecycleViewPagerFragment";

    protected SmoothRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when rootView is null keeps one view tree per instance. When the pager
        // recreates the view, the same tree, already configured, is returned.
        if (rootView == null) {
            rootView = inflater.inflate(getContentLayoutId(), container, false);
        }
        // Before setup, mLoadingView is found in onFragmentVisibleChange. After setup, this
        // restores the reference that onDestroyView cleared.
        if (isInit) {
            mLoadingView = rootView.findViewById(getLoadingId());
        }
        Log.i(TAG, "onCreateView: "+new Date());
        return rootView;
    }

    /**
     * Set only after every setup step has run and never reset here, so setup happens at most once
     * per instance. If a step throws, the next visible notification tries again.
     */
    private boolean isInit = false;
    protected boolean isRefreshing = false;

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.i(TAG, "onFragmentVisibleChange: "+isVisible+", hasCreateView：" +isInit);
        // Example: the first time the page is shown, it sets up and loads. If it is hidden and
        // then shown again, nothing happens because isInit is already true.
        if (isVisible&&!isInit) {
            mRefreshLayout = rootView.findViewById(getRefreshId());
            mRecyclerView = rootView.findViewById(getRecycleId());
            mLoadingView = rootView.findViewById(getLoadingId());
            initViews();
            refreshLayoutConfig();
            loadMoreConfig();
            // onViewModel and onSubscribe run before onLoadData, so whatever they set up is in
            // place when the first load starts.
            onViewModel();
            onSubscribe();
            onLoadData();
            isInit = true;
            Log.i(TAG, "onFragmentVisibleChange: 初始化");
        }
    }

    protected abstract void initViews();

    protected abstract int getContentLayoutId();

    protected abstract int getRefreshId();

    protected abstract int getRecycleId();

    protected abstract int getLoadingId();

    protected abstract void onLoadData();

    protected abstract void onViewModel();

    protected abstract void onSubscribe();

    /**
     * 下拉刷新配置
     */
    private void refreshLayoutConfig() {
        if (mRefreshLayout != null) {
            CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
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

    protected abstract void loadMoreConfig();

    protected abstract void onRefreshData();

    protected abstract int getEmptyViewLayoutId();

    protected View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(getEmptyViewLayoutId(), mRecyclerView, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        return noDataView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference cleared, startLoading and hideLoading do nothing until the view is
        // created again; the other views keep their references.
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

    @Override
    protected View findId(int resid) {
        return rootView.findViewById(resid);
    }

}
