/*
 * Template for list screens: the subclass names its layout and its refresh, list and loading view
 * ids, and the base wires them up in a fixed order that ends with the first data load.
 * Pull-to-refresh and taps on the empty and error views all call onRefreshData. refreshFinish and
 * hideLoading let the subclass end a load. The refresh and loading helpers check for missing
 * views.
 */
package com.fenletia.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletia.common.R;
import com.fenletia.common.utils.ScreenUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewUtil;
import com.fenletia.common.views.CustomRefreshHeader;
import com.fenletia.common.views.LoadingView;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public abstract class BaseRecycleViewActivity extends MyBaseActivity {

    protected SmoothRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingView mLoadingView;
    /**
     * The tag is static and taken from this base class, so every subclass logs under the base
     * name.
     */
    protected static final String TAG = BaseRecycleViewActivity.class.getSimpleName();


    @Override
    public int getContentViewId() {
        // Routes the inherited layout hook to this class's own abstract method.
        return getActivityLayoutId();
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Fields are looked up before any subclass hook runs, so initViews and later hooks can use
        // them; an id missing from the layout leaves its field null.
        mRefreshLayout = findViewById(getRefreshId());
        mRecyclerView = findViewById(getRecycleId());
        mLoadingView = findViewById(getLoadingId());
        initViews(savedInstanceState);
        initListener();
        // This runs after initListener, so a header set by the subclass before this point would be
        // replaced.
        refreshLayoutConfig();
        loadMoreConfig();
        // Runs last, after both refresh and load-more are configured.
        onLoadData();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void loadMoreConfig();

    protected abstract void onLoadData();

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    private void refreshLayoutConfig() {
        if (mRefreshLayout != null) {
            CustomRefreshHeader header = new CustomRefreshHeader(this);
            mRefreshLayout.setHeaderView(header);
            mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onRefreshing() {
                    onRefreshData();
                }
            });
        }
    }

    protected void refreshFinish() {
        // Checking isRefreshing first lets this be called after any load, including the first one,
        // which no pull started.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }


    protected View getEmptyDataView() {
        // The list is passed as parent only for layout params, and the view is not attached;
        // tapping it retries through onRefreshData.
        View notDataView = getLayoutInflater().inflate(getEmptyViewLayoutId(), mRecyclerView, false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        return notDataView;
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

    public abstract int getActivityLayoutId();

    public abstract int getRefreshId();

    public abstract int getRecycleId();

    public abstract int getLoadingId();

    protected abstract int getErrorViewLayoutId();

    public abstract int getEmptyViewLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingView != null) {
            // Clearing the reference makes later startLoading or hideLoading calls do nothing.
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

    /**
     * 设置AppBar 头部
     */
    protected void setTitle(String value) {
        StatusBar.setTransparentStatusBar(this);// 设置透明状态栏
        StatusBar.setAndroidNativeLightStatusBar(this, true);// 设置状态字体
        View mNavBar = findViewById(R.id.mNavBarContent);
        if (mNavBar != null) {
            ViewUtil.setMargins(mNavBar, 0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
        TextView tvTitle = findViewById(R.id.titleView);
        if (tvTitle != null) {
            tvTitle.setText(value);
        }
    }

    public void backClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
