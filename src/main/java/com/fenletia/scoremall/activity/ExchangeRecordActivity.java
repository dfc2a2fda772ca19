/*
 * Screen titled 兑换记录 built on BaseRecycleViewActivity. It supplies the layout and the ids of the
 * refresh layout, list and loading view, and creates an ExchangeRecordAdapter in initViews. Its
 * listener, load-more and data hooks have empty bodies, and it returns 0 for both the empty-view
 * and error-view layout ids.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;

import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.ExchangeRecordAdapter;

/**
 * 名称：兑换记录
 */
public class ExchangeRecordActivity extends BaseRecycleViewActivity {

    /**
     * Created in initViews and held for the life of the screen.
     */
    private ExchangeRecordAdapter mAdapter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("兑换记录");
        mAdapter = new ExchangeRecordAdapter();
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
        // The list view is looked up under rv_address within activity_exchange_record.
        return R.id.rv_address;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    protected void loadMoreConfig() {

    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }
}
