/*
 * Lists the user's favourited goods in pages of 20, with pull-to-refresh and automatic load-more,
 * and opens a detail screen when an item is tapped. onLoadData and onRefreshData reset pageNum to
 * 1 and replace the adapter data. onLoadMoreData advances pageNum and appends the rows it gets
 * back. pageNum is the only state shared between these paths: a failed page request rolls it back,
 * so the next load-more asks for the same page again.
 */
package com.fenletia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.GoodsCollectionAdapter;
import com.fenletia.mall.entity.req.BrowseHistoryEntity;
import com.fenletia.mall.entity.resp.MyCollectionBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MyCollectionActivity extends BaseRecycleViewActivity {

    private GoodsCollectionAdapter mAdapter;

    /**
     * Holds the number of the last page requested, not the last page loaded. It is raised before a
     * load-more request and lowered again if that request fails.
     */
    private int pageNum = 1;


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_goods;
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

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("我的收藏");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GoodsCollectionAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The adapter shows this layout whenever its data list is empty, for example after a
        // refresh that returns no rows.
        mAdapter.setEmptyView(R.layout.view_no_goods);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyCollectionBean bean = mAdapter.getData().get(position);
                Intent intent;
                // Goods whose integral is exactly 0 open the regular detail screen, and any other
                // value opens the score-goods screen. Both screens receive the same goodsId extra.
                if (bean.getIntegral() == 0) {
                    intent = new Intent(MyCollectionActivity.this, GoodsDetailActivity.class);
                } else {
                    intent = new Intent(MyCollectionActivity.this, ScoreGoodsDetailActivity.class);
                }
                intent.putExtra("goodsId", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadMoreConfig() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            //设置是否可以加载更多
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            //设置自动加载更多
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            //不满一页时也允许加载更多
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
        startLoading();
        // Resetting here means the first load-more after a refresh requests page 2.
        pageNum = 1;
        getData(1, true);
    }

    @Override
    protected void onRefreshData() {
        onLoadData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onLoadMoreData() {
        // Pre-increment is what moves the page forward. After a refresh, pageNum is 1 and this
        // call requests page 2; if that fails, handleRequestFailure brings pageNum back to 1, so
        // the retry requests page 2 again.
        getData(++pageNum, false);
    }

    private void getData(int page, boolean isRefresh){
        // The page size is fixed at 20 rows per request.
        BrowseHistoryEntity entity = new BrowseHistoryEntity(page, 20);
        RequestRetrofit2.getInstance(ApiService.class)
                .favoriteList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<MyCollectionBean>>>() {
                    @Override
                    public void accept(FFResponse<List<MyCollectionBean>> response) throws Exception {
                        if (response != null && response.getCode() == 200){
                            // Both the success path and handleRequestFailure hide the loading
                            // view, so the view started in onLoadData is cleared either way.
                            hideLoading();
                            if (isRefresh){
                                refreshFinish();
                                // A refresh replaces the whole list instead of appending, which
                                // discards any pages loaded before it.
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty page appends nothing but still completes the load-more,
                                // so the spinner stops. Whether more pages follow is decided only
                                // by isHasMore below.
                                if (response.getData().size() > 0){
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // Ends paging once a 200 response, refresh or page, says there is no
                            // more.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            // A non-200 code is handled the same way as a thrown network error.
                            handleRequestFailure(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleRequestFailure(isRefresh);
                    }
                });
    }

    /**
     * On a failed refresh, only the refresh indicator stops and the rows already shown stay as
     * they are. On a failed load-more, pageNum is decremented to undo the increment in
     * onLoadMoreData, and the load-more module is marked as failed.
     */
    private void handleRequestFailure(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
