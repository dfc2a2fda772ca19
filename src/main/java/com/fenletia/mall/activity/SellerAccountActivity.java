/*
 * Shows the seller's account figures (balance, income and trade) and a paged bill list, both
 * filled from the same sellerBill response. Every resume reloads page 1, and scrolling to the end
 * asks for the next page through the adapter's load-more module. pageNum is shared by refresh,
 * load-more and failure handling: it rises before a load-more request and drops back if that
 * request fails. The balance and income strings last received are kept so the withdraw button can
 * hand them on.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.BuyerRefundRecordAdapter;
import com.fenletia.mall.entity.req.HotListEntity;
import com.fenletia.mall.entity.resp.SellerBillListBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

/**
 * 卖家中心-账户
 */
public class SellerAccountActivity extends BaseRecycleViewActivity implements View.OnClickListener {

    public static void forward(Context context) {
        Intent intent = new Intent(context, SellerAccountActivity.class);
        context.startActivity(intent);
    }


    private TextView mTotal, mTrade, mBalance;

    /**
     * Raw strings from the last successful response, null until one arrives; onClick passes them
     * to SellerCashActivity as they are, so they may still be null there.
     */
    private String mBalanceVal, mTotalVal;




    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_seller_account;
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
    public int getEmptyViewLayoutId() {
        return 0;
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
    protected void initViews(Bundle savedInstanceState) {
        setTitle(WordUtil.getString(this, R.string.mall_297));
        mTotal = findViewById(R.id.total);
        mTrade = findViewById(R.id.trade);
        mBalance = findViewById(R.id.balance);
        findViewById(R.id.btn_cash_record).setOnClickListener(this);
        findViewById(R.id.btn_cash).setOnClickListener(this);
        mAdapter = new BuyerRefundRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter shows this layout whenever its list is empty, for example after a refresh
        // that returns no bills.
        mAdapter.setEmptyView(R.layout.view_no_refund_record);
    }

    @Override
    protected void initListener() {

    }

    private BuyerRefundRecordAdapter mAdapter;

    @Override
    protected void loadMoreConfig() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // Lets load-more start even when the first page is too short to fill the screen.
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    onLoadMoreData();
                }
            });
        }
    }

    /**
     * Page last requested: reset to 1 on refresh, raised before each load-more, and lowered again
     * when a load-more fails so the retry asks for the same page.
     */
    private int pageNum = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means the figures are fetched again after returning from the
        // withdraw or record screens.
        onRefreshData();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRefreshData() {
        startLoading();
        pageNum = 1;
        getBillList(1, true);
    }

    @Override
    protected void onLoadMoreData() {
        // Example: after a refresh pageNum is 1, so the first load-more asks for page 2; if that
        // fails, onRequestFailed sets it back to 1 and the next attempt asks for page 2 again.
        pageNum++;
        getBillList(pageNum, false);
    }

    private void getBillList(int page, boolean isRefresh) {
        // Pages hold 20 bills each.
        HotListEntity entity = new HotListEntity(page, 20);
        RequestRetrofit2.getInstance(ApiService.class)
                .sellerBill(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(SellerAccountActivity.this))
                .subscribe(new Consumer<FFResponse<SellerBillListBean>>() {
                    @Override
                    public void accept(FFResponse<SellerBillListBean> response) throws Exception {
                        // Only a non-null 200 response changes the list or the figures on screen.
                        if (response != null && response.getCode() == 200) {
                            hideLoading();
                            // A refresh replaces the list and closes the pull-to-refresh; a
                            // load-more appends, and an empty page only finishes the loading
                            // state.
                            if (isRefresh) {
                                refreshFinish();
                                mAdapter.setNewInstance(response.getData().getLists());
                            } else if (response.getData().getLists().size() > 0) {
                                mAdapter.addData(response.getData().getLists());
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // The end of paging comes from the response's hasMore flag, not from
                            // how many items arrived.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            // The figures are rewritten on every successful page, load-more
                            // included, so they track the latest response.
                            mBalanceVal = response.getData().getBalance();
                            if (mBalance != null) {
                                mBalance.setText(renderBalanceText(mBalanceVal));
                            }
                            mTotalVal = response.getData().getIncome();
                            if (mTotal != null) {
                                mTotal.setText(renderBalanceText(mTotalVal));
                            }
                            if (mTrade != null) {
                                mTrade.setText(renderBalanceText(response.getData().getTrade()));
                            }
                        } else {
                            onRequestFailed(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRequestFailed(isRefresh);
                    }
                });
    }

    /**
     * Shared by the non-200 branch and the error consumer, so both undo the loading state the same
     * way.
     */
    private void onRequestFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Shrinks the decimal part to 12dp from the decimal point to the end. Example: "128" becomes
     * "128.00" with ".00" small; "128.5" keeps its text and only ".5" shrinks. Null or empty input
     * is returned unchanged, which also keeps indexOf from running on a string without a point.
     */
    private CharSequence renderBalanceText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (!text.contains(".")) {
            text += ".00";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        builder.setSpan(span, text.indexOf("."), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cash_record) {
            startActivity(new Intent(this, WithdrawRecordActivity.class));
        } else if (id == R.id.btn_cash) {
            SellerCashActivity.forward(this, mBalanceVal, mTotalVal);
        }
    }
}
