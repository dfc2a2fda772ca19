/*
 * Lists hot goods in pages of 20 and lets the user pick one item to return to the screen that
 * opened it. Loading is started only from onResume, pull-to-refresh and load-more, because
 * onLoadData is empty. As a result the list reloads from page 1 every time the screen becomes
 * visible, including after coming back from the goods-management screen. Taps on rows are passed
 * to the adapter by position. The confirm button reads the adapter's checked bean and returns its
 * id and name with RESULT_OK.
 */
package com.fenletia.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.HotGoodsAdapter;
import com.fenletia.mall.entity.req.HotListEntity;
import com.fenletia.mall.entity.resp.HotGoodsBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 热门商品
 */

public class HotGoodsActivity extends BaseRecycleViewActivity implements View.OnClickListener {

    private HotGoodsAdapter mAdapter;
    /**
     * Page last requested; the error callback rolls it back after a failed load-more.
     */
    private int pageNum = 1;
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_hot_goods;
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
    protected int getErrorViewLayoutId() {
        return 0;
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
    protected void initViews(Bundle savedInstanceState) {
        setTitle("热门商品");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HotGoodsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the position is passed; the adapter's updateItem owns the selection.
                mAdapter.updateItem(position);
            }
        });
        // Opens the goods-management screen; onResume then refreshes this list when the user
        // returns.
        findViewById(R.id.btn_add_hot).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        if (null != mAdapter) {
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
    protected void onResume() {
        super.onResume();
        onRefreshData();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRefreshData() {
        // Resetting pageNum here means earlier load-more progress is discarded on every refresh.
        startLoading();
        pageNum = 1;
        loadData(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request; the error callback decrements it if the request throws.
        ++pageNum;
        loadData(pageNum, false);
    }

    private void loadData(int page, boolean isRefresh) {
        // The page size is fixed at 20 and the request is tied to this activity's lifecycle.
        HotListEntity entity = new HotListEntity(page, 20);
        RequestRetrofit2.getInstance(ApiService.class).goodHotList(entity).compose(RetrofitUtils.bindLifeCircleActivity(HotGoodsActivity.this))
                .subscribe(new Consumer<FFResponse<List<HotGoodsBean>>>() {
                    @Override
                    public void accept(final FFResponse<List<HotGoodsBean>> listFFResponse) throws Exception {
                        if (listFFResponse != null && listFFResponse.getCode() == 200) {
                            hideLoading();
                            if (isRefresh) {
                                refreshFinish();
                                // Replaces all loaded pages with page 1.
                                mAdapter.setNewInstance(listFFResponse.getData());
                            } else {
                                // An empty page still completes the load-more; paging stops only
                                // when isHasMore is false.
                                if (null != listFFResponse.getData() && listFFResponse.getData().size() > 0) {
                                    mAdapter.addData(listFFResponse.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // For example, a first page returned with hasMore false ends paging
                            // without any load-more request.
                            if (!listFFResponse.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On an error, a refresh just stops the refresh indicator, while a load-more
                    // rolls pageNum back and shows the failed state so the same page can be
                    // retried.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (isRefresh) {
                            refreshFinish();
                        } else {
                            --pageNum;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_hot) {
            SellerManageGoodsActivity.forward(this);

        } else if (id == R.id.btn_sure) {
            // Nothing happens unless the adapter reports a checked bean. The result carries the
            // extras "goodsId" and "goodsName", then the screen closes.
            if (mAdapter.getCheckedBean() != null) {
                Intent intent = new Intent();
                intent.putExtra("goodsId", mAdapter.getCheckedBean().getId());
                intent.putExtra("goodsName", mAdapter.getCheckedBean().getGoodName());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
