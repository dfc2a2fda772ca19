/*
 * Searches mall goods by keyword into a two-column staggered grid. Nothing loads on open; the
 * search button stores the trimmed keyword and calls onRefreshData, which restarts at page 1,
 * while scrolling to the end calls onLoadMoreData for the next page. Both go through loadData,
 * which asks for twenty goods per page; a refresh replaces the adapter data and a load-more
 * appends, and the response's hasMore flag decides whether further pages are requested. pageNum is
 * shared state: it is advanced before each load-more and stepped back when that load fails.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.MallSearchAdapter;
import com.fenletia.mall.entity.req.GoodsListEntity;
import com.fenletia.mall.entity.resp.GoodsListBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.transfer.https.RetrofitUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 搜索商品: goods of the mall whose name holds the typed word, twenty a page.
 */
public class MallSearchActivity extends BaseRecycleViewActivity implements View.OnClickListener {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MallSearchActivity.class));
    }

    private EditText mKeyword;
    private MallSearchAdapter mAdapter;
    /**
     * Keyword of the last search; empty until the search button is pressed.
     */
    private String mKeywordVal = "";
    /**
     * Page of the most recent request, counting from 1.
     */
    private int pageNum = 1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_mall_search;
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
        setTitle("搜索");
        mKeyword = findViewById(R.id.content);
        findViewById(R.id.btn_search).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new MallSearchAdapter(this);
        // The adapter shows this whenever its data list is empty, e.g. after a search that finds
        // nothing.
        mAdapter.setEmptyView(R.layout.view_no_goods);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Goods with an integral of 0 open the ordinary detail screen, any other value the
                // score detail screen; both receive the id as "goodsId".
                GoodsListBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(MallSearchActivity.this,
                        bean.getIntegral() == 0 ? GoodsDetailActivity.class : ScoreGoodsDetailActivity.class);
                intent.putExtra("goodsId", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadMoreConfig() {
        // Auto load more calls onLoadMoreData through the listener when the list is scrolled near
        // its end.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
    }

    /**
     * Left empty: nothing is fetched until a keyword is searched.
     */
    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onRefreshData() {
        // A pull-to-refresh before any search only stops the indicator; after an empty search the
        // previous results stay in the list.
        if (TextUtils.isEmpty(mKeywordVal)) {
            refreshFinish();
            return;
        }
        startLoading();
        // Restarting at page 1 lets the reply replace the list instead of extending it.
        pageNum = 1;
        loadData(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        // The page is advanced before the request and onLoadFailed undoes it. E.g. with pages 1
        // and 2 shown, pageNum goes from 2 to 3; if that load fails it returns to 2, so the next
        // attempt asks for page 3 again.
        loadData(++pageNum, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            // Trimmed, so a keyword of only spaces counts as empty and the search does nothing.
            mKeywordVal = mKeyword.getText().toString().trim();
            onRefreshData();
        }
    }

    private void loadData(int page, boolean isRefresh) {
        RequestRetrofit2.getInstance(ApiService.class)
                .getGoodsList(new GoodsListEntity("", page, 20, mKeywordVal, 0, 0))
                .compose(RetrofitUtils.<FFResponse<List<GoodsListBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsListBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsListBean>> response) throws Exception {
                        // Only code 200 counts as success; any other code, or a null response, is
                        // handled like a thrown error.
                        if (response != null && response.getCode() == 200) {
                            hideLoading();
                            if (isRefresh) {
                                refreshFinish();
                                // On refresh the data is replaced even when the page is empty,
                                // which lets the empty view appear.
                                mAdapter.setNewInstance(response.getData());
                            } else if (response.getData() != null && response.getData().size() > 0) {
                                mAdapter.addData(response.getData());
                            }
                            // hasMore true re-arms load more for the next page; false shows the
                            // end footer and stops further load-more requests.
                            if (response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onLoadFailed(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFailed(isRefresh);
                    }
                });
    }

    /**
     * A failed refresh only stops the refresh indicator and keeps the old list; a failed load-more
     * steps pageNum back and marks the footer as failed.
     */
    private void onLoadFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
