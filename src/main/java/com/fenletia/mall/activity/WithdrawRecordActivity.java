/*
 * Lists withdrawal records from the transferList request in pages of 20, with pull-to-refresh and
 * automatic load-more. The pageNum field holds the page last requested. onRefreshData, which
 * onLoadData also uses for the first load, resets it to 1 and replaces the adapter's data.
 * onLoadMoreData increments it and appends the new rows. loadData serves both cases and chooses by
 * isRefresh; a failed load-more steps pageNum back so the next attempt asks for the same page.
 */
package com.fenletia.mall.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.WithdrawRecordAdapter;
import com.fenletia.mall.entity.req.HotListEntity;
import com.fenletia.mall.entity.resp.WithdrawRecordBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WithdrawRecordActivity extends BaseRecycleViewActivity {

    /**
     * Changed only by a refresh, a load-more or a failed load-more.
     */
    private int pageNum = 1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_record;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }

    private WithdrawRecordAdapter mAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("提现记录");
        mAdapter = new WithdrawRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // The empty state is the view_no_withdraw layout attached to the adapter here, while
        // getEmptyViewLayoutId returns 0.
        View inflate = View.inflate(this, R.layout.view_no_withdraw, null);
        mAdapter.setEmptyView(inflate);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        // Load-more is set up only once mAdapter exists. Enabling it when the list does not fill
        // the screen lets a short first page still trigger the next request.
        if (mAdapter != null) {
           mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
           mAdapter.getLoadMoreModule().setEnableLoadMore(true);
           mAdapter.getLoadMoreModule().setAutoLoadMore(true);
           mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
           mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    onLoadMoreData();
                }
            });
        }
    }

    @Override
    protected void onLoadData() {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Goes back to the first page before requesting, so a refresh after several load-mores
        // starts over.
        startLoading();
        pageNum = 1;
        loadData(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        pageNum++;
        loadData(pageNum, false);
    }

    /**
     * The pageNum parameter shadows the field, so the failure handler must reach the field through
     * WithdrawRecordActivity.this.
     */
    private void loadData(int pageNum, boolean isRefresh) {
        HotListEntity entity = new HotListEntity(pageNum, 20);
        RequestRetrofit2.getInstance(ApiService.class).transferList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<WithdrawRecordBean>>>() {
                    @Override
                    public void accept(FFResponse<List<WithdrawRecordBean>> respBean) throws Exception {
                        if (respBean != null && respBean.getCode() == 200) {
                            hideLoading();
                            // A refresh replaces the whole list with the first page. A load-more
                            // appends a non-empty page, and an empty page only marks the load
                            // complete without adding rows.
                            if (isRefresh) {
                                refreshFinish();
                                mAdapter.setNewInstance(respBean.getData());
                            } else {
                                if (respBean.getData().size() > 0) {
                                    mAdapter.addData(respBean.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // Checked after either branch, so when the response reports no more
                            // pages, the footer moves to its end state and no further load-more
                            // fires.
                            if (!respBean.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (isRefresh) {
                            refreshFinish();
                        } else {
                            // Undoes the increment from onLoadMoreData: if page 3 fails, pageNum
                            // goes back to 2 and the retry asks for page 3 again.
                            WithdrawRecordActivity.this.pageNum--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
