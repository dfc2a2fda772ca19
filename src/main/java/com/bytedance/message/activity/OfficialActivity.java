/*
 * Shows a paged list of official notifications, and tapping a row opens the detail screen with
 * that row's id. Load, refresh and load-more all call requestData, which raises pageNum and asks
 * NotifyViewModel for that page. The observed response comes back to fillData, which replaces the
 * list for page 1 and appends later pages. An empty page 1 shows the empty view; an empty later
 * page leaves the rows as they are but still closes the indicators.
 */
package com.bytedance.message.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.OfficialAdapter;
import com.bytedance.message.entity.req.REQNotifyEntity;
import com.bytedance.message.entity.resp.RESPOfficialNotifyEntity;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.List;

/**
 * 官方通知列表
 */
@Route(path = "/message/official")
public class OfficialActivity extends BaseRecycleViewActivity {

    private NavWhiteBackView mNaviBackView;

    private final String title = "官方通知";

    /**
     * Last page number requested. 0 means none yet, so the first request asks for page 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    //适配器
    private OfficialAdapter mAdapter;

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
        return R.layout.empty_official;
    }

    @Override
    protected int getErrorViewLayoutId() {
        // The error state reuses the same layout as the empty state.
        return R.layout.empty_official;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        mAdapter = new OfficialAdapter(R.layout.adapter_official_item, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // A row tap sends the id of the entity at that position to the detail route, which reads
        // it from the "id" extra.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ARouter.getInstance().build("/message/official/detail")
                        .withInt("id", mAdapter.getData().get(position).getId()).navigation();
            }
        });

        // The ViewModel is scoped to this activity, and the observer delivers results only while
        // the activity is active.
        viewModel =  new ViewModelProvider(this).get(NotifyViewModel.class);
        viewModel.getOfficialNotifyList().observe(this, new Observer<FFResponse<List<RESPOfficialNotifyEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPOfficialNotifyEntity>> listFFResponse) {
                fillData(listFFResponse);
            }
        });
    }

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
        // Allows load-more to fire even when page 1 is shorter than the screen.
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
        // The loading view is shown only for the first load; fillData hides it again.
        startLoading();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Returning to 0 makes the next request ask for page 1 and replace the list.
        pageNum = 0;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        requestData();
    }

    private void requestData() {
        if (viewModel != null) {
            // The counter is raised before the call, so fillData sees the page that was just
            // requested; this assumes one request is in flight at a time.
            viewModel.officialNotify(new REQNotifyEntity(++pageNum, pageSize));
        }
    }

    private void fillData(FFResponse<List<RESPOfficialNotifyEntity>> entities) {
        hideLoading();
        if (entities.getCode() == 200) {
            if (entities.getData().size() > 0) {
                // Page 1 replaces every row; later pages are added to the end.
                if (pageNum == 1) {
                    mAdapter.setList(entities.getData());
                } else {
                    mAdapter.addData(entities.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                //第一页没有返回数据时清空已有列表并显示空视图
                if (pageNum == 1 && mAdapter.getData().size() > 0) {
                    // Clearing in place needs the following redraw, so old rows do not stay
                    // visible under the empty view.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(getEmptyDataView());
                } else if (pageNum == 1) {
                    mAdapter.setEmptyView(getEmptyDataView());
                }
            }

        } else {
            // Steps back so the failed page is requested again. For example, a failed page 2
            // leaves pageNum at 1, and the next load-more asks for page 2 again.
            pageNum--;
            ToastUtils.show(this, entities.getMsg(), 1, 1500);
        }
        // Both indicators are closed on success and failure alike.
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // When the server says no more pages remain, load-more is ended so the footer stops
        // requesting.
        if (!entities.isHasMore()) {
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }
}
