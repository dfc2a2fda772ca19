/*
 * Shows the goods of one classification in a two-column grid with pull-to-refresh and automatic
 * paging, and opens the matching detail screen when an item is tapped. onCreate reads the
 * classification code from the arguments, and each page request sends that code with a page size
 * of 20. onRefreshData resets pageNum to 1 and replaces the grid, while onLoadData, called by the
 * load-more module, raises pageNum and appends. onGoodsLoadFailed rolls pageNum back after a
 * failed page.
 */
package com.fenletia.scoremall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.fragment.RxRecycleViewPagerFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.scoremall.adapter.CommonGoodsAdapter;
import com.fenletia.scoremall.entity.req.ScoreGoodsEntity;
import com.fenletia.scoremall.entity.resp.GoodsInfoBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.scoremall.utils.ItemDecoration;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CommonGoodsFragment extends RxRecycleViewPagerFragment {

    private CommonGoodsAdapter mAdapter;
    /**
     * Starts at 0 until onRefreshData sets it to 1; because onLoadData raises it before sending, a
     * load-more that runs first also asks for page 1.
     */
    private int pageNum;
    /**
     * Stays empty when there are no arguments; if the arguments lack the key, getString returns
     * null and null is sent as the code.
     */
    private String mClassifyCode = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_common_goods;
    }

    @Override
    protected int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    protected void onViewModel() {

    }

    @Override
    protected int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClassifyCode = bundle.getString("goodsClassifyCode");
        }
    }

    @Override
    protected void initViews() {
        // Two goods per row; the decoration adds spacing offsets between items without drawing
        // anything.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        ItemDecoration decoration = new ItemDecoration(requireContext(),
                0, 10, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new CommonGoodsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                    @NonNull View view, int position) {
                // Opens the score or the regular goods detail, keyed by the tapped item's id.
                GoodsInfoBean item = mAdapter.getData().get(position);
                // An integral of 0 picks the regular goods detail; any other value, for example
                // 50, picks the score goods detail.
                Intent intent = new Intent(getContext(),
                        item.getIntegral() == 0 ? GoodsDetailActivity.class : ScoreGoodsDetailActivity.class);
                intent.putExtra("goodsId",item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSubscribe() {


    }

    @Override
    protected void loadMoreConfig() {
        // Does nothing if the adapter has not yet been created in initViews.
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    onLoadData();
                }
            });
        }
    }

    @Override
    protected void onLoadData() {
        // Raises the page before the request; if the request fails, onGoodsLoadFailed lowers it
        // again so the retry asks for the same page.
        getGoodsList(mClassifyCode,++pageNum,false);
    }

    @Override
    protected void onRefreshData() {
        // Shows the loading view and restarts from page 1 for the current classification code.
        startLoading();
        pageNum = 1;
        getGoodsList(mClassifyCode,pageNum,true);
    }

    private void getGoodsList(String classifyCode, int pageNo, boolean isRefresh) {
        ScoreGoodsEntity entity = new ScoreGoodsEntity(classifyCode,pageNo,20);

        RequestRetrofit2.getInstance(ApiService.class)
                .getGoodsList(entity).compose(
                        RetrofitUtils.bindLifeCircleFragment(CommonGoodsFragment.this))
                .subscribe(new Consumer<FFResponse<List<GoodsInfoBean>>>() {
                    @Override
                    public void accept(
                            FFResponse<List<GoodsInfoBean>> listFFResponse) throws Exception {
                        // Only code 200 counts as success; a null response or another code takes
                        // the same path as a thrown error.
                        if (listFFResponse != null && listFFResponse.getCode() == 200) {
                            hideLoading();
                            if (isRefresh) {
                                refreshFinish();
                                // A refresh replaces the grid's contents with the returned page.
                                mAdapter.setNewInstance(listFFResponse.getData());
                            } else {
                                // An empty load-more page still completes, and the hasMore check
                                // below then decides whether loading stops.
                                if (listFFResponse.getData().size() > 0) {
                                    mAdapter.addData(listFFResponse.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();// 数据加载完成
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }

                            // When the server reports no more pages, the footer shows its end
                            // state whether this was a refresh or a load-more.
                            if (!listFFResponse.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onGoodsLoadFailed(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onGoodsLoadFailed(isRefresh);
                    }
                });
    }

    /**
     * After a failed refresh only the indicators stop. After a failed load-more, pageNum goes back
     * by one, so 4 becomes 3, and the footer shows its failed state so that page 4 is asked for
     * again.
     */
    private void onGoodsLoadFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
