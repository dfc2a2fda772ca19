/*
 * Shows a paged list of order notifications and opens an order screen when a row's detail button
 * is tapped. initViews sets up the adapter and observes NotifyViewModel's order-list LiveData. The
 * first load, pull-to-refresh and the adapter's load-more all go through requestData, which raises
 * pageNum and asks the view model for that page; the observed reply comes back to fillData.
 * pageNum is the state that request and reply share: fillData reads it to decide between replacing
 * the rows and appending to them. Tapping a detail button fetches the order's current state, then
 * picks the target screen from the notification type and that state.
 */
package com.bytedance.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.R;
import com.bytedance.message.adapter.OrderAdapter;
import com.bytedance.message.entity.req.OrderEntity;
import com.bytedance.message.entity.req.REQNotifyEntity;
import com.bytedance.message.entity.resp.OrderQueryBean;
import com.bytedance.message.entity.resp.RESPOrderNotifyEntity;
import com.bytedance.message.service.NotifyService;
import com.bytedance.message.viewmodel.NotifyViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.common.views.NavWhiteBackView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 订单消息列表
 */
@Route(path = "/message/order")
public class OrderActivity extends BaseRecycleViewActivity {

    private NavWhiteBackView mNaviBackView;
    private final String title = "订单消息";

    private NotifyViewModel viewModel;
    private OrderAdapter mAdapter;
    /**
     * Last page requested, counted from 1; 0 means none yet, so the next requestData asks for page
     * 1. It is raised when a request is sent rather than when the reply arrives, and fillData
     * lowers it again on a non-200 code.
     */
    private int pageNum = 0;
    /**
     * Fixed page size sent with every list request.
     */
    private int pageSize = 10;
    /**
     * Holds the order-query subscriptions so onDestroy can dispose them, which stops a late reply
     * from starting an activity after this screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public int getRefreshId() {
        return R.id.mRefreshLayout;
    }

    @Override
    public int getRecycleId() {
        return R.id.mRecyclerView;
    }

    @Override
    public int getLoadingId() {
        return R.id.mLoadingView;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.empty_notice;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return R.layout.empty_at_comment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = findViewById(R.id.mNaviBackView);
        mNaviBackView.setTitle(title);

        mAdapter = new OrderAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Scoped to this activity, so the view model and its LiveData survive a configuration
        // change. With this activity as owner, updates stop once it is destroyed.
        viewModel = new ViewModelProvider(this).get(NotifyViewModel.class);
        viewModel.getOrderNotifyList().observe(this, new Observer<FFResponse<List<RESPOrderNotifyEntity>>>() {
            @Override
            public void onChanged(FFResponse<List<RESPOrderNotifyEntity>> respOrderNotifyEntities) {
                fillData(respOrderNotifyEntities);
            }
        });

        // Only taps on the btn_detail child are acted on. pos indexes the adapter's current data
        // list, so it has to match what fillData last put there.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                int viewId = view.getId();
                RESPOrderNotifyEntity orderNotifyBean = mAdapter.getData().get(pos);
                if (viewId == R.id.btn_detail) {
                    getOrderQuery(orderNotifyBean,orderNotifyBean.getOrderNo());
                }
            }
        });
    }

    /**
     * Queries the order by number and, on a 200 reply, starts a screen chosen from the
     * notification's type and the returned order state; a type other than 1 or 2 opens nothing.
     */
    private void getOrderQuery(RESPOrderNotifyEntity orderNotifyBean, String orderNo){
        OrderEntity orderEntity = new OrderEntity(orderNo);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where startActivity is called.
        mDisposables.add(RequestRetrofit2.getInstance(NotifyService.class).orderQuery(orderEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<OrderQueryBean>>() {
            @Override
            public void accept(FFResponse<OrderQueryBean> orderQueryBeanFFResponse) throws Exception {
                // On a null or non-200 response nothing opens; errors show a toast.
                if(orderQueryBeanFFResponse!=null&&orderQueryBeanFFResponse.getCode()==200){
                    OrderQueryBean orderQueryBean = orderQueryBeanFFResponse.getData();

                    // Targets are named by class string, so each one is resolved only at run time
                    // and has to be declared in the app's manifest.
                    if(orderNotifyBean.getType()==1) { // 卖单
                        Intent intent = new Intent();
                        if (orderQueryBean.getOrderState() == 7) { // 退款中
                            intent.setClassName(OrderActivity.this, "com.fenletia.mall.activity.SellerRefundDetailActivity");
                            // In the refund state the orderId extra carries the queried order
                            // number, while the other branches pass the notification's orderId.
                            intent.putExtra("orderId", orderQueryBean.getOrderNo());
                        }else if(orderQueryBean.getOrderState() == 2){ // 待发货
                            intent.setClassName(OrderActivity.this, "com.fenletia.mall.activity.SellerSendActivity");
                            intent.putExtra("orderId", orderNotifyBean.getOrderId());
                        }else {  // 其他
                            intent.setClassName(OrderActivity.this, "com.fenletia.mall.activity.SellerOrderDetailActivity");
                            intent.putExtra("orderId", orderNotifyBean.getOrderId());
                        }
                        startActivity(intent);
                    }else if(orderNotifyBean.getType()==2){
                        Intent intent = new Intent();
                        if(orderQueryBean.getOrderState() == 7){ // 退款中
                            intent.setClassName(OrderActivity.this, "com.fenletia.scoremall.activity.BuyerRefundDetailActivity");
                            intent.putExtra("orderId", orderNotifyBean.getOrderId());
                            intent.putExtra("orderNo", orderQueryBean.getOrderNo());
                        }else{ // 其他状态
                            intent.setClassName(OrderActivity.this, "com.fenletia.scoremall.activity.BuyerOrderDetailActivity");
                            intent.putExtra("orderId", orderNotifyBean.getOrderId());
                            intent.putExtra("refundStatus", orderQueryBean.getRefundStatus());
                        }
                        startActivity(intent);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure of the query stream ends here with a fixed toast and no navigation.
                ToastUtils.show(OrderActivity.this, "网络异常，请稍后重试", 1, 1500);
            }
        }));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        // Returns without configuring load-more if initViews has not yet created the adapter.
        if (mAdapter == null) return;
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Auto load-more fires as the end of the list is reached, and this flag lets it fire even
        // when the rows do not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "加载更多开始: ");
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void onLoadData() {
        // Shows the loading view only for the first load; fillData hides it when a response is
        // delivered.
        startLoading();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Reset to 0 so that requestData's pre-increment asks for page 1, which fillData then
        // treats as a replacement instead of an append.
        pageNum = 0;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        requestData();
    }

    private void requestData() {
        if (viewModel != null) {
            // Example: with pages 1 and 2 shown, pageNum is 2, so a load-more sends page 3 and
            // sets pageNum to 3 before any reply arrives. The null check skips the request until
            // initViews has set viewModel.
            viewModel.loadOrderNotifyList(new REQNotifyEntity(++pageNum, pageSize));
        }
    }

    /**
     * Page 1 replaces the list and later pages are appended. An empty first page clears any shown rows
     * and shows the empty view, and a non-200 code shows the message and steps the page back. The refresh and
     * load-more indicators are finished in every case.
     */
    private void fillData(FFResponse<List<RESPOrderNotifyEntity>> ffResponse) {
        hideLoading();
        if (ffResponse.getCode() == 200) {
            if (ffResponse.getData().size() > 0) {
                if (pageNum == 1) {
                    // setNewInstance swaps the returned list in as the adapter's whole data set.
                    mAdapter.setNewInstance(ffResponse.getData());
                } else {
                    mAdapter.addData(ffResponse.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page, such as a refresh of a list that had rows, has to clear the
                // old rows explicitly, or they would stay on screen under the new empty result.
                if (pageNum == 1 && mAdapter.getData().size() > 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(getEmptyDataView());
                } else {
                    mAdapter.setEmptyView(getEmptyDataView());
                }
            }
        } else {
            ToastUtils.show(this, ffResponse.getMsg(), 1, 1500);
            // Undoes requestData's increment. If page 3 fails, pageNum drops back to 2, so the
            // next load-more asks for page 3 again.
            pageNum--;
        }
        // Both indicators are finished on every path, success or error, so neither spinner is left
        // running.
        mRefreshLayout.refreshComplete();
        mAdapter.getLoadMoreModule().loadMoreComplete();
        if (!ffResponse.isHasMore()) { // 没有更多的数据了
            // With false, the library keeps its end-of-list footer visible instead of hiding it,
            // and load-more stops firing.
            mAdapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes pending order queries before the base teardown so their callbacks cannot run
        // against a destroyed activity.
        mDisposables.dispose();
        super.onDestroy();
    }

}
