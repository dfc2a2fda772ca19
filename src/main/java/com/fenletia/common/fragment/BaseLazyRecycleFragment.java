/*
 * Plugs a pull-to-refresh list screen into LazyBaseFragment's one-time load. The layout id comes
 * from getFragmentLayoutId, and setData, which runs once the view exists and is visible, finds the
 * refresh layout, list and loading view by subclass ids, configures the refresh header, lets the
 * subclass set up load-more, then starts the first load. Unlike BSLazyRecycleFragment, it keeps
 * the inherited flags and root view. EventBus MessageEvents are forwarded to onEventBusMainThread.
 */
package com.fenletia.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.support.MessageEvent;
import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyRecycleFragment extends LazyBaseFragment {
    protected static final String TAG = "BaseLazyRecycleFragment";
    protected SmoothRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingView mLoadingView;

    @Override
    public int getLayoutViewId() {
        return getFragmentLayoutId();
    }

    @Override
    protected void setData() {
        // When reached through LazyBaseFragment.setParam, the root view already exists; ids that
        // are missing from the layout give null.
        mRefreshLayout = getRootView().findViewById(getRefreshId());
        mRecyclerView = getRootView().findViewById(getRecycleId());
        mLoadingView = getRootView().findViewById(getLoadingId());
        initViews();
        refreshLayoutConfig();
        loadMoreConfig();
        onLoadData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = false)
    public void onEventMainThread(MessageEvent evn) {
        onEventBusMainThread(evn);
    }

    protected abstract void initViews();

    protected abstract void onEventBusMainThread(MessageEvent evn);

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    protected abstract void loadMoreConfig();

    protected abstract void onLoadData();

    protected abstract int getErrorViewLayoutId();

    public abstract int getEmptyViewLayoutId();

    public abstract int getFragmentLayoutId();

    public abstract int getLoadingId();

    public abstract int getRefreshId();

    public abstract int getRecycleId();

    private void refreshLayoutConfig() {
        if (null != mRefreshLayout) {
            // getRootContent is the activity stored in BaseFragment.onCreateView; a pull gesture
            // calls onRefreshData.
            CustomRefreshHeader mHeaderView = new CustomRefreshHeader(getRootContent());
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
        // Only the loading view is dropped, which turns startLoading and hideLoading into no-ops;
        // the inherited isInit and isLoadOver flags are left as they are.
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
