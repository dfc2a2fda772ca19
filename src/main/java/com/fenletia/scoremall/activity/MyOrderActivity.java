/*
 * Shows the user's order hub: a header with avatar, name, per-state order count badges and buttons
 * to order lists, above a two-column paged grid of goods. initViews builds the header, attaches it
 * to the adapter and fetches the badge counts once. Refresh and load-more both go through
 * getGoodsList, which shares pageNum with onLoadMoreData and onGoodsListFailed. Tapping a goods
 * item opens one of two detail screens, chosen by the item's score price.
 */
package com.fenletia.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.CommonGoodsAdapter;
import com.fenletia.scoremall.entity.req.ScoreGoodsEntity;
import com.fenletia.scoremall.entity.resp.GoodsInfoBean;
import com.fenletia.scoremall.entity.resp.OrderNumBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.scoremall.utils.ItemDecoration;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MyOrderActivity extends BaseRecycleViewActivity implements View.OnClickListener {

    private CommonGoodsAdapter mAdapter;
    /**
     * Last page number requested. Refresh resets it to 1, onLoadMoreData pre-increments it, and a
     * failed load-more rolls it back. For example, after page 2 has loaded, load-more asks for 3;
     * if that fails, pageNum returns to 2, so the next attempt asks for 3 again.
     */
    private int pageNum;
    /**
     * Badge views in the header. getOrderNum makes a badge visible only when its state's count is
     * nonzero, and nothing here hides one again.
     */
    private TextView mTvCountPay;
    private TextView mTvCountSend;
    private TextView mTvCountReceive;
    private TextView mTvCountComment;
    private TextView mTvCountRefund;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.rv_like;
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
        setTitle("我的订单");
        // Two columns per row. The header is added to the adapter rather than the grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        ItemDecoration itemDecoration = new ItemDecoration(MyOrderActivity.this, 0, 10, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new CommonGoodsAdapter();

        // The header is inflated with no parent and handed to the adapter below. Its buttons
        // report to this activity's onClick.
        View headView = View.inflate(MyOrderActivity.this,R.layout.item_my_order_head,null);
        headView.findViewById(R.id.btn_pay).setOnClickListener(this);
        headView.findViewById(R.id.btn_send).setOnClickListener(this);
        headView.findViewById(R.id.btn_receive).setOnClickListener(this);
        headView.findViewById(R.id.btn_comment).setOnClickListener(this);
        headView.findViewById(R.id.btn_refund).setOnClickListener(this);
        headView.findViewById(R.id.btn_all).setOnClickListener(this);
        // The address button is looked up in the activity layout, not in the header.
        findViewById(R.id.btn_address).setOnClickListener(this);

        ImageView avatar = headView.findViewById(R.id.avatar);
        TextView tvName = headView.findViewById(R.id.tv_name);
        mTvCountPay = headView.findViewById(R.id.count_pay);
        mTvCountSend = headView.findViewById(R.id.count_send);
        mTvCountReceive = headView.findViewById(R.id.count_receive);
        mTvCountComment = headView.findViewById(R.id.count_comment);
        mTvCountRefund = headView.findViewById(R.id.count_refund);
        // Avatar and name are filled only when stored user info exists; otherwise the header keeps
        // its layout defaults.
        User user = TokenUtil.getUserInfo(MyOrderActivity.this);
        if (user != null) {
            String thumb_url = user.getUserThumbUrl();
            String username = user.getUserName();
            GlideUtil.display(MyOrderActivity.this, thumb_url, avatar);
            tvName.setText(username);
        }

        // The header is attached before setAdapter, so it is in place for the first bind.
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The goodsId extra carries the tapped item's id to whichever detail screen is
                // chosen.
                GoodsInfoBean itemData = mAdapter.getData().get(position);
                Intent intent;
                // goods without a score price open the regular detail page
                if (itemData.getIntegral()==0) {
                    intent = new Intent(MyOrderActivity.this, GoodsDetailActivity.class);
                }else {
                    intent = new Intent(MyOrderActivity.this, ScoreGoodsDetailActivity.class);
                }
                intent.putExtra("goodsId",itemData.getId());
                startActivity(intent);
            }
        });

        // Badge counts are fetched once here. onRefreshData does not fetch them again.
        getOrderNum();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadMoreConfig(){
        if (mAdapter!=null){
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
        // The initial load behaves exactly like a pull-to-refresh.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // A refresh always starts over at page 1, and a successful response replaces the list.
        startLoading();
        pageNum = 1;
        getGoodsList(1,true);
    }

    @Override
    protected void onLoadMoreData() {
        // The counter is bumped before the request is sent, so onGoodsListFailed must undo it if
        // the request fails.
        getGoodsList(++pageNum,false);
    }

    private void getOrderNum(){
        // Fetches per-state order counts. The error consumer does nothing, so a failed request
        // leaves every badge as it was.
        RequestRetrofit2.getInstance(ApiService.class).getOrderNum()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<OrderNumBean>>>() {
                    @Override
                    public void accept(FFResponse<List<OrderNumBean>> response) throws Exception {
                        // Only code 200 is handled. States 1, 2, 3, 4 and 7 map to the pay, send,
                        // receive, comment and refund badges; other states are only logged. For
                        // example, state 2 with num 5 shows "5" on the send badge. A zero count
                        // leaves that badge untouched.
                        if (response != null && response.getCode() == 200) {
                            for (OrderNumBean numBean:response.getData()){
                                Log.w(TAG, "获取角标: getState=>"+numBean.getState()+",getNum=>"+numBean.getNum());
                                if (numBean.getState()==1){
                                    if (numBean.getNum()!=0){
                                        mTvCountPay.setVisibility(View.VISIBLE);
                                        mTvCountPay.setText(numBean.getNum()+"");
                                    }
                                }else if (numBean.getState()==2){
                                    if (numBean.getNum()!=0){
                                        mTvCountSend.setVisibility(View.VISIBLE);
                                        mTvCountSend.setText(numBean.getNum()+"");
                                    }
                                }else if (numBean.getState()==3){
                                    if (numBean.getNum()!=0){
                                        mTvCountReceive.setVisibility(View.VISIBLE);
                                        mTvCountReceive.setText(numBean.getNum()+"");
                                    }
                                }else if (numBean.getState()==4){
                                    if (numBean.getNum()!=0){
                                        mTvCountComment.setVisibility(View.VISIBLE);
                                        mTvCountComment.setText(numBean.getNum()+"");
                                    }
                                }else if (numBean.getState()==7){
                                    if (numBean.getNum()!=0){
                                        mTvCountRefund.setVisibility(View.VISIBLE);
                                        mTvCountRefund.setText(numBean.getNum()+"");
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void getGoodsList(int pageIndex,boolean isRefresh){
        // Each page holds 20 items; pageIndex is 1-based, as onRefreshData shows.
        ScoreGoodsEntity scoreGoodsEntity = new ScoreGoodsEntity("1000",pageIndex,20);
        RequestRetrofit2.getInstance(ApiService.class).getGoodsList(scoreGoodsEntity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsInfoBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsInfoBean>> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            // The loading view and refresh indicator are cleared here for a 200
                            // response, and by onGoodsListFailed otherwise.
                            hideLoading();
                            if (isRefresh){
                                refreshFinish();
                                // The whole adapter list is replaced by this page's data.
                                mAdapter.setNewInstance(response.getData());
                            }else {
                                // An empty page adds nothing, but the hasMore check below still runs.
                                if (response.getData().size() > 0) {
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // A false hasMore ends load-more, even right after a refresh. A later
                            // refresh that succeeds goes through this same check again.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            // Any code other than 200 is handled the same way as a network error.
                            onGoodsListFailed(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onGoodsListFailed(isRefresh);
                    }
                });
    }

    /**
     * Shared failure path. It clears the loading view, then either stops the refresh indicator,
     * leaving the current list in place, or undoes the pageNum bump and marks the load-more as
     * failed.
     */
    private void onGoodsListFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        // The all, pay, send and receive buttons open the order list with tab position 0 to 3.
        // Comment and refund open their own screens. Address opens address management with
        // addressFrom set to false.
        int id = v.getId();
        if (id == R.id.btn_all) {
            jumpToList(0);
        } else if (id == R.id.btn_pay) {
            jumpToList(1);
        } else if (id == R.id.btn_send) {
            jumpToList(2);
        } else if (id == R.id.btn_receive) {
            jumpToList(3);
        } else if (id == R.id.btn_comment) {
            Intent intent = new Intent();
            intent.setClass(this, TestCommentOrderActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_refund) {
            Intent intent = new Intent();
            intent.setClass(this, TestReutrnOrderActivity.class);
            startActivity(intent);
        }else if (id ==R.id.btn_address) {
            Intent intent = new Intent(this,AddressManagerActivity.class);
            intent.putExtra("addressFrom",false);
            startActivity(intent);
        }
    }

    private void jumpToList(int pos) {
        // The "pos" extra selects which tab BuyerOrderListActivity shows.
        Intent intent = new Intent(MyOrderActivity.this, BuyerOrderListActivity.class);
        intent.putExtra("pos", pos);
        startActivity(intent);
    }
}
