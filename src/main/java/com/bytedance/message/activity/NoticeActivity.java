/*
 * Shows a paged list of system notifications. Load, refresh and load-more all call requestData,
 * which asks NotifyViewModel for page pageNum+1, and the observed response is handed to fillData.
 * fillData replaces the list for page 1 and appends later pages. It shows the empty view only when
 * page 1 comes back empty, and it ends load-more when the server says no pages remain or a later
 * page is empty. This screen has no row click handling.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.NoticeAdapter;
import com.bytedance.message.entity.req.REQNotifyEntity;
import com.bytedance.message.entity.resp.RESPSystemNotifyEntity;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

/**
 * 系统通知列表
 */
@Route(path = "/message/notice")
public class NoticeActivity extends BaseRecycleViewActivity {

    private NavWhiteBackView mNaviBackView;

    private final String title = "系统通知";

    /**
     * Last page number requested. Starting at 0 makes the first pre-incremented request ask for
     * page 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    //适配器
    private NoticeAdapter mAdapter;

    //数据
    private NotifyViewModel viewModel;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.empty_notice;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return R.layout.empty_at_comment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        // The adapter must exist before loadMoreConfig runs, or that method returns without
        // setting up paging.
        mAdapter = new NoticeAdapter(R.layout.adapter_notice_item, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        viewModel =  new ViewModelProvider(this).get(NotifyViewModel.class);
        // The observer is bound to this activity's lifecycle, so responses are delivered to
        // fillData only while the screen is active.
        viewModel.getSystemNotifyList().observe(this, new Observer<FFResponse<List<RESPSystemNotifyEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPSystemNotifyEntity>> listFFResponse) {
                fillData(listFFResponse);
            }
        });
    }

    /**
     * No row or child clicks are handled on this screen.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        if(mAdapter == null)
            return;
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: ");
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        // Only the first load shows the loading view; fillData hides it on every response.
        startLoading();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Resetting to 0 makes the next request ask for page 1, which fillData then uses to
        // replace the whole list.
        pageNum = 0;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        requestData();
    }

    private void requestData() {
        if (viewModel != null) {
            // pageNum is raised before the call and read back in fillData, so each response is
            // matched to the most recent request.
            viewModel.loadSystemNotifyList(new REQNotifyEntity(++pageNum, pageSize));
        }
    }

    private void fillData(FFResponse<List<RESPSystemNotifyEntity>> entities) {
        hideLoading();
        if (entities.getCode() == 200) {
            if (entities.getData().size() > 0) {
                // Page 1 replaces the rows; any other page is appended after the existing ones.
                if (pageNum == 1) {
                    mAdapter.setList(entities.getData());
                } else {
                    mAdapter.addData(entities.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else if (pageNum == 1) {
                //首页没有返回数据时清空已有列表并显示空视图
                if (mAdapter.getData().size() > 0) {
                    mAdapter.getData().clear();
                    // The adapter's list is cleared in place, so the view has to be told to redraw
                    // before the empty view appears.
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(getEmptyDataView());
                } else {
                    mAdapter.setEmptyView(getEmptyDataView());
                }
            }

        } else {
            ToastUtils.show(this, entities.getMsg(), 1, 1500);
            // The failed page is asked for again on the next request.
            pageNum--;
        }
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // Load-more is ended when the server reports no further pages, or when a successful
        // request beyond page 1 returns no rows. For example, an empty page 3 ends loading even
        // while hasMore is still true, but an empty page 1 does not.
        if (!entities.isHasMore() || (entities.getCode() == 200 && pageNum > 1 && entities.getData().size() == 0)) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }
}
