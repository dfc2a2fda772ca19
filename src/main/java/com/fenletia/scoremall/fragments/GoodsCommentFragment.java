/*
 * Shows the comment list for one goods item in a RecyclerView, with a footer button that opens
 * GoodsCommentActivity for the same goods id. onLoadData, onRefreshData and onLoadMoreData all
 * lead to getCommentList and share the page counter pageNum, and the first two restart at page
 * one. Requests go through ApiService.getCommentList. Each reply, success or error, hides the
 * loading view and, for refresh calls, ends the refresh state.
 */
package com.fenletia.scoremall.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenletia.common.fragment.RxMyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.activity.GoodsCommentActivity;
import com.fenletia.scoremall.adapter.GoodsCommentAdapter;
import com.fenletia.scoremall.entity.req.CommentListEntity;
import com.fenletia.scoremall.entity.resp.GoodsCommentBean2;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 商品评论列表
 */
public class GoodsCommentFragment extends RxMyBaseLazyRecycleFragment {

    private GoodsCommentAdapter mAdapter;
    /**
     * Holds the page last requested. onLoadData resets it to 1 and onLoadMoreData increments it
     * before use, so one load followed by two load-more calls requests pages 1, 2 and 3.
     */
    private int pageNum = 1;
    private String mGoodsId;

    /**
     * Call this before the first load, because getCommentList reads mGoodsId when it builds each
     * request and the footer button reads it on every click.
     */
    public void setGoodsId(String mGoodsId) {
        this.mGoodsId = mGoodsId;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_goods_comment_list;
    }

    @Override
    protected void initViewModel() {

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
        return R.id.rv_order;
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
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the list does not run its own nested scroll when it
        // sits inside a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with no items, and a successful refresh fills it through
        // setNewInstance.
        mAdapter = new GoodsCommentAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        View footer = View.inflate(getContext(), R.layout.view_comment_footer, null);
        footer.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsCommentActivity.forward(getContext(), mGoodsId);
            }
        });
        mAdapter.addFooterView(footer);
    }


    @Override
    protected void loadMoreConfig() {

    }


    /**
     * 获取评论列表数据
     */
    private void getCommentList(int pageNum, boolean isRefresh) {
        // Requests the given page of comments for this goods id, and the other two constructor
        // arguments are the same on every call.
        CommentListEntity commentListEntity = new CommentListEntity(mGoodsId, pageNum, 20, "0");

        RequestRetrofit2.getInstance(ApiService.class)
                .getCommentList(commentListEntity)
                .compose(RetrofitUtils.bindLifeCircleFragment(this))
                .subscribe(new Consumer<FFResponse<List<GoodsCommentBean2>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsCommentBean2>> response) throws Exception {
                        // Any response hides the loading view and ends the refresh state. Only a
                        // non-null response with code 200 changes the list.
                        hideLoading();
                        if (isRefresh) {
                            refreshFinish();
                        }
                        if (response != null && response.getCode() == 200) {
                            if (isRefresh) {
                                mAdapter.setNewInstance(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current items and only clears the loading and
                        // refresh indicators.
                        hideLoading();
                        if (isRefresh) {
                            refreshFinish();
                        }
                    }
                });
    }


    @Override
    protected void onLoadData() {
        startLoading();
        // Resetting to 1 makes the next load-more continue from page 2 rather than from the page
        // an earlier session reached.
        pageNum = 1;
        getCommentList(pageNum, true);
    }

    @Override
    protected void onRefreshData() {
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        getCommentList(++pageNum, false);
    }

}
