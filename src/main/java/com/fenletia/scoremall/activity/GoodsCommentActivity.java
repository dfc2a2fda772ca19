/*
 * Shows the comments of one product in a paged list, with filter chips for all comments, comments
 * with pictures and comments with video. The product id arrives in the goodsId extra set by
 * forward and is sent with every request. initViews builds the chips and the list and asks once
 * for the count of each filter. A chip tap stores its type code in mCurrentType and reloads from
 * page one. pageNum holds the last page requested: onLoadData resets it to 1, onLoadMoreData
 * advances it, and a failed load-more steps it back.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.GoodsCommentAdapter;
import com.fenletia.scoremall.adapter.GoodsCommentTypeAdapter;
import com.fenletia.scoremall.entity.req.CommentListEntity;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.resp.CommentNumBean;
import com.fenletia.scoremall.entity.resp.GoodsCommentBean2;
import com.fenletia.scoremall.entity.resp.GoodsCommentTypeBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论
 */

public class GoodsCommentActivity extends BaseRecycleViewActivity {

    private RecyclerView mRvTypeList;
    private GoodsCommentAdapter mAdapter;
    private GoodsCommentTypeAdapter mTypeAdapter;
    /**
     * This holds the filter code sent with every list request. It starts as "0", which matches the
     * "全部" chip that is checked in initViews.
     */
    private String mCurrentType = "0";
    private String mGoodsId;
    /**
     * This is the page number of the last list request, counted from 1.
     */
    private int pageNum = 1;

    /**
     * Callers must open this screen through forward, because initViews reads the product id only
     * from the goodsId extra.
     */
    public static void forward(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsCommentActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_gooods_comment;
    }

    @Override
    public int getEmptyViewLayoutId() {
        // Returns 0 for both the empty view and the error view layout.
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_comment;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_292));
        // A missing extra leaves mGoodsId null, and that null is then sent in both request
        // entities.
        mGoodsId = getIntent().getStringExtra("goodsId");

        List<GoodsCommentTypeBean> list = new ArrayList<>();
        // The chip codes "0", "1" and "2" are the type values sent to the server, and the first
        // chip starts checked.
        GoodsCommentTypeBean bean1 = new GoodsCommentTypeBean("0", "全部");
        bean1.setChecked(true);
        list.add(bean1);
        list.add(new GoodsCommentTypeBean("1", "有图"));
        list.add(new GoodsCommentTypeBean("2", "视频"));

        mRvTypeList = findViewById(R.id.recyclerView);
        // FlexboxLayoutManager lets the chips wrap onto more lines when they do not fit on one
        // row.
        mRvTypeList.setLayoutManager(new FlexboxLayoutManager(this));
        mTypeAdapter = new GoodsCommentTypeAdapter(this);
        mRvTypeList.setAdapter(mTypeAdapter);
        mTypeAdapter.setNewInstance(list);

        // The list adapter starts with no data and is filled by getCommentList.
        mAdapter = new GoodsCommentAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // The counts are fetched only once, so changing the filter does not refresh them.
        getCommentNum();

        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The chip highlight moves before the type is read, and onRefreshData then
                // restarts paging at page 1 for the new type.
                mTypeAdapter.updateItem(position);
                mCurrentType = mTypeAdapter.getData().get(position).getType();
                onRefreshData();
            }
        });
    }

    private void getCommentNum() {
        OrderDetailEntity entity = new OrderDetailEntity(mGoodsId);
        RequestRetrofit2.getInstance(ApiService.class).getCommentNum(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<CommentNumBean>>() {
                    @Override
                    public void accept(FFResponse<CommentNumBean> response) throws Exception {
                        // The counts for all comments, picture comments and video comments are
                        // pushed to the chips only on code 200. Any other code or a thrown error
                        // leaves them as they were.
                        if (response != null && response.getCode() == 200 && mTypeAdapter != null) {
                            mTypeAdapter.setTypeCount(response.getData().getTotalNum(), response.getData().getPicsNum(),response.getData().getVideoNum());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * isRefresh decides whether the result replaces the list or is appended to it. The page and
     * type are passed in instead of read from fields, so the values used are the ones from the
     * moment of the call.
     */
    private void getCommentList(int pageNum, boolean isRefresh, String type) {
        // The page size is fixed at 20. type is the filter code from the chips.
        CommentListEntity entity = new CommentListEntity(mGoodsId, pageNum, 20, type);
        RequestRetrofit2.getInstance(ApiService.class).getCommentList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsCommentBean2>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsCommentBean2>> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            hideLoading();
                            // On a refresh, the new data replaces the whole list. This is how a
                            // change of filter clears the comments of the old filter.
                            if (isRefresh) {
                                refreshFinish();
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty load-more page still marks the load as complete.
                                // Whether more pages exist is decided only by isHasMore below.
                                if (response.getData().size() > 0) {
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // If the server reports no more pages, the load-more footer is ended.
                            // This applies after both a refresh and a load-more.
                            if (!response.isHasMore()) {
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
                            // This step-back keeps pageNum pointing at the last page that loaded.
                            // For example, with pages 1 and 2 shown, load-more raises pageNum to
                            // 3, a failure returns it to 2, and the retry asks for page 3 again.
                            GoodsCommentActivity.this.pageNum -= 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more is enabled even when the first page does not fill the screen. Scrolling to the
        // end calls onLoadMoreData automatically.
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
        // Shows the loading view and then resets to page 1, so every full reload starts from the
        // first page of the current filter.
        startLoading();
        pageNum = 1;
        getCommentList(pageNum, true, mCurrentType);
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh and a chip tap both go through the full reload, including the loading
        // view.
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        // The page number is raised before the request. The error callback in getCommentList
        // lowers it again if the request fails.
        pageNum += 1;
        getCommentList(pageNum, false, mCurrentType);
    }
}
