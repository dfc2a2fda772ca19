/*
 * Sets up a pull-to-refresh list screen lazily: nothing is looked up or loaded until onCreateView
 * has run and setUserVisibleHint has reported true, whichever comes last. It replaces
 * LazyBaseFragment's path instead of using it, because neither onCreateView nor setUserVisibleHint
 * calls super, and its own flags, root view and context hide the inherited ones. setParam finds
 * the refresh layout, list and loading view by subclass ids, calls the setup hooks and starts the
 * first load. onDestroyView clears the flags so a recreated view loads again.
 */
package com.fenletia.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Loads its list once per created view: the first time the view exists and the fragment is reported visible.
 * Views are looked up at that point, not in onCreateView.
 */
public abstract class BSLazyRecycleFragment extends LazyBaseFragment {
    protected static final String TAG = "BSLazyRecycleFragment";

    /**
     * These hide LazyBaseFragment's same-named flags, which this class's code never reads or sets.
     */
    public boolean isVisible = false;
    public boolean isInit = false;
    public boolean isLoadOver = false;
    protected SmoothRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingView mLoadingView;
    private Context mContext;
    /**
     * Hides BaseFragment's mRootView, which is not set on this path because
     * BaseFragment.onCreateView does not run; getRootView is overridden to return this one.
     */
    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getFragmentLayoutId(), container, false);
        // Marks the view as ready. setParam also runs once the view exists, so a visibility hint
        // that arrived earlier still starts loading.
        isInit = true;
        Log.i(TAG, "setParam - isInit: " + isInit);
        // Only mContext is set here; the inherited context and application fields stay unset on
        // this path, so getRootContent carries the context.
        mContext = getActivity();
        setParam();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("可见性", "setUserVisibleHint: " + isVisibleToUser);
        // Example: a true hint before the view exists sets isVisible, but setParam stops on
        // isInit=false; the later onCreateView then passes all three checks and loads. isVisible
        // is not cleared in onDestroyView, so a recreated view that is still visible loads from
        // onCreateView.
        isVisible = isVisibleToUser;
        setParam();
    }

    // Sets up views and loads data once, the first time the view exists and is visible.
    private void setParam() {
        Log.i(TAG, "setParam - isInit: " + isInit);
        Log.i(TAG, "setParam - isLoadOver: " + isLoadOver);
        Log.i(TAG, "setParam - isVisible: " + isVisible);
        // All three flags must hold. isLoadOver is set first, so a later hint never repeats the
        // setup or the initial load for the same view.
        if (isInit & !isLoadOver & isVisible) {
            isLoadOver = true;
            // findViewById returns null for an id that is not in the layout; refreshLayoutConfig,
            // startLoading and hideLoading skip a null view.
            mRefreshLayout = getRootView().findViewById(getRefreshId());
            mRecyclerView = getRootView().findViewById(getRecycleId());
            mLoadingView = getRootView().findViewById(getLoadingId());
            initViews();
            refreshLayoutConfig();
            loadMoreConfig();
            onViewModel();
            onLoadData();
        }
    }

    protected abstract void onViewModel();

    protected abstract void initViews();

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    protected abstract void loadMoreConfig();

    protected abstract void onLoadData();

    public abstract int getFragmentLayoutId();

    protected abstract int getErrorViewLayoutId();

    public abstract int getEmptyViewLayoutId();

    public abstract int getLoadingId();

    public abstract int getRefreshId();

    public abstract int getRecycleId();

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public Context getRootContent() {
        return mContext;
    }

    private void refreshLayoutConfig() {
        if (null != mRefreshLayout) {
            // Uses mContext, so this only works after onCreateView has stored it; a pull gesture
            // calls onRefreshData.
            CustomRefreshHeader mHeaderView = new CustomRefreshHeader(mContext);
            mRefreshLayout.setHeaderView(mHeaderView);
            mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onRefreshing() {
                    onRefreshData();
                }
            });
        }

    }

    protected View getEmptyDataView() {
        // The list is passed as parent only so the inflated view gets its layout params; it is not
        // attached. Call this after setParam has found mRecyclerView. Tapping the view retries
        // through onRefreshData.
        View emptyView = getLayoutInflater().inflate(getEmptyViewLayoutId(), mRecyclerView, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        return emptyView;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next created view run setParam's setup and first load
        // again; nulling mLoadingView makes startLoading and hideLoading no-ops until then.
        isInit = false;
        isLoadOver = false;
        if (null != mLoadingView) {
            mLoadingView = null;
        }
    }

    protected void startLoading() {
        if (null != mLoadingView) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    protected void hideLoading() {
        if (null != mLoadingView) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    protected View initId(int id) {
        return getRootView().findViewById(id);
    }
}
