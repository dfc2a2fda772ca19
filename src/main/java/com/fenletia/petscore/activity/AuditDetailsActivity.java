/*
 * Shows a paged list of audit detail entries in a RecyclerView, with pull-to-refresh and automatic
 * load-more. The load, refresh and load-more hooks all go through getDetailList. A load or refresh
 * resets pageNum to 1 and replaces the adapter's data. A load-more increments pageNum and appends
 * to it. The pageNum field is the only page cursor, so a failed load-more undoes its increment and
 * a retry asks for the same page. Whether more pages remain comes from the server's hasMore flag,
 * not from how many items a page holds.
 */
package com.fenletia.petscore.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.petscore.R;
import com.fenletia.petscore.adapter.AuditDetailsAdapter;
import com.fenletia.petscore.bean.req.AuditDetailEntity;
import com.fenletia.petscore.bean.resp.AuditDetailBean;
import com.fenletia.petscore.https.ApiService;
import com.fenletia.petscore.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AuditDetailsActivity extends BaseRecycleViewActivity {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_audit_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_score;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    /**
     * Page cursor shared by the load hooks and the error handler; it starts at 1 and goes back to
     * 1 on every load or refresh.
     */
    private int pageNum = 1;
    private AuditDetailsAdapter mAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("审核详情");
        mAdapter = new AuditDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadMoreConfig() {
        // Needs mAdapter to be non-null here, so initViews must already have created it.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page doesn't fill the screen, so a short page 1
        // can still lead to a request for page 2 unless loadMoreEnd was called.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        startLoading();
        // Reset before the request, so that after pages 1 to 3 have been loaded, a refresh moves
        // pageNum from 3 back to 1.
        pageNum = 1;
        getDetailList(pageNum, true);
    }

    @Override
    protected void onRefreshData() {
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request; if it fails, the error handler decrements it, so a
        // failed page 2 returns pageNum to 1 and the next load-more asks for 2 again.
        pageNum++;
        getDetailList(pageNum, false);
    }


    /**
     * The pageNum parameter shadows the field, so the error handler reaches the field as
     * AuditDetailsActivity.this.pageNum; isRefresh chooses between replacing and appending and
     * decides which adapter callback finishes the request.
     */
    private void getDetailList(int pageNum, boolean isRefresh){
        // Builds the request from the page number and the fixed value 10.
        AuditDetailEntity entity =new AuditDetailEntity(pageNum, 10);
        RequestRetrofit2.getInstance(ApiService.class)
                .auditDetailList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<AuditDetailBean>>>() {
                               @Override
                               public void accept(FFResponse<List<AuditDetailBean>> listFFResponse) throws Exception {
                                   // Only a non-null response with code 200 is handled by this
                                   // branch.
                                   if (listFFResponse != null && listFFResponse.getCode() == 200) {
                                       hideLoading();
                                       if (isRefresh){
                                           //刷新
                                           refreshFinish();
                                           // setNewInstance makes the returned list the adapter's
                                           // data, dropping any pages loaded before.
                                           mAdapter.setNewInstance(listFFResponse.getData());
                                       }else {
                                           //加载更多
                                           // An empty page appends nothing; the load-more is
                                           // still completed.
                                           if (listFFResponse.getData().size() > 0) {
                                               mAdapter.addData(listFFResponse.getData());
                                           }
                                           mAdapter.getLoadMoreModule().loadMoreComplete();
                                       }
                                       // Runs after every successful response, refresh or
                                       // load-more, when the server reports no more pages.
                                       if (!listFFResponse.isHasMore()) {
                                           // Runs after the replace or the append, so the footer
                                           // ends in its no-more state and no further load-more is
                                           // requested.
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
                                       // Decrements the field, not the parameter, to undo the
                                       // increment made in onLoadMoreData.
                                       AuditDetailsActivity.this.pageNum--;
                                       // Puts the load-more footer into its failed state.
                                       mAdapter.getLoadMoreModule().loadMoreFail();
                                   }
                               }
                           }

                );
    }
}
