/*
 * Shows the buyer's orders of one order type in a paged, pull-to-refresh list and handles the
 * buttons on each order row. Subclasses supply the adapter and the order type, and initViews
 * installs the adapter with its empty view and click handlers. onResume and pull-to-refresh go
 * through onRefreshData, which resets pageNum to 1 and replaces the list, while the load-more
 * module calls onLoadMoreData, which advances pageNum and appends; onOrderListFailed rolls pageNum
 * back when a page fails. Cancelling an order reloads the whole list, while deleting or confirming
 * receipt removes only that row locally.
 */
package com.fenletia.scoremall.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.fragment.RxMyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.ProcessResultUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.activity.BuyerCommentActivity;
import com.fenletia.scoremall.activity.BuyerOrderDetailActivity;
import com.fenletia.scoremall.activity.BuyerRefundDetailActivity;
import com.fenletia.scoremall.activity.BuyerScoreOrderDetailActivity;
import com.fenletia.scoremall.activity.ExpressActivity;
import com.fenletia.scoremall.activity.ShopHomeActivity;
import com.fenletia.scoremall.adapter.OrderListBaseAdapter;
import com.fenletia.scoremall.dialog.GoodsPayDialogFragment;
import com.fenletia.scoremall.entity.req.BuyerOrderListEntity;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;
import com.fenletia.scoremall.entity.resp.GoodNormPhotoDTO;
import com.fenletia.scoremall.entity.resp.NormListDTOX;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseOrderListFragment extends RxMyBaseLazyRecycleFragment implements GoodsPayDialogFragment.ActionListener{

    /**
     * Created in initViews from getBuyerOrderAdapter; the click handlers, the load-more setup and
     * every response handler work through this one instance.
     */
    protected OrderListBaseAdapter mAdapter;
    /**
     * Number of the last page requested, starting at 1. onLoadMoreData raises it before sending,
     * and onOrderListFailed lowers it again, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Created in initViews and released in onDestroy.
     */
    private ProcessResultUtil mProcessResultUtil;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_base_order_list;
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
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        mProcessResultUtil = new ProcessResultUtil(getRootFragmentActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The subclass adapter has to exist before the empty view, the listeners and the
        // RecyclerView are attached to it.
        mAdapter = getBuyerOrderAdapter();

        // Inflated with no parent and shown by the adapter while its data list is empty, for
        // example when a refresh returns no orders.
        View inflate = View.inflate(getContext(), R.layout.item_no_order, null);
        mAdapter.setEmptyView(inflate);
        
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
                    @NonNull View view, int position) {
                int viewId = view.getId();
                
                // The order is read from the adapter's current data at click time, so positions
                // stay correct after rows have been removed.
                BuyerOrderBean item = mAdapter.getData().get(position);
                if (viewId == R.id.shop_name) {
                    Intent intent = new Intent(getContext(), ShopHomeActivity.class);
                    intent.putExtra("shopId", item.getShopId());
                    startActivity(intent);
                } else if (viewId == R.id.btn_cancel_order) {
                    cancelOrder(item.getId());
                } else if (viewId == R.id.btn_pay) {
                    showPayDialog(item);
                } else if (viewId == R.id.btn_delete_order) {
                    // The position is passed along, but the row is later removed by matching the
                    // order id.
                    delOrder(position,item.getId());
                } else if (viewId == R.id.btn_wuliu) {
                    Intent intent = new Intent(getContext(), ExpressActivity.class);
                    intent.putExtra("orderNo", item.getOrderNo());
                    // Expects the goods to have at least one norm with at least one photo; only
                    // the first norm's first photo and the first norm's name are sent to the
                    // express screen.
                    intent.putExtra("goodsPic", item.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto());
                    intent.putExtra("goodsName", item.getGood().getGoodName());
                    intent.putExtra("goodsType", item.getGood().getNormList().get(0).getGoodNorm());
                    intent.putExtra("orderId", item.getId());
                    startActivity(intent);
                } else if (viewId == R.id.btn_confirm) {
                    sureGetGoods(item.getId(),position);
                } else if (viewId == R.id.btn_comment) {
                    jumpToComment(item);
                } else if (viewId == R.id.btn_append) {

                } else if (viewId == R.id.btn_refund) {
                    // The refund detail is opened by both the order number and the order id.
                    BuyerRefundDetailActivity.forward(getContext(),item.getOrderNo(),item.getId());
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                    @NonNull View view, int position) {
                // goodIntegral picks the detail screen: 0 opens the regular order detail with the
                // refund status, and any other value, for example 100, opens the score order
                // detail with the goods id.
                BuyerOrderBean item = mAdapter.getData().get(position);
                if (item != null) {
                    if (item.getGoodIntegral() == 0) {
                        BuyerOrderDetailActivity.forward(getContext(),item.getId(),item.getRefundStatus());
                    } else {
                        BuyerScoreOrderDetailActivity.forward(getContext(),item.getId(),item.getGoodId());
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sends the order id to the cancel request. On code 200 it closes
     * the dialog and reloads page 1 through onRefreshData. A null response or any other code
     * leaves the dialog open with no message, and only a thrown error shows the failure toast.
     */
    private void cancelOrder(String orderId) {
        DialogUtil.showCommonTipDialog(getContext(), "提示", "您是否取消该订单?", "确定",
                new DialogUtil.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String text) {
                        OrderDetailEntity entity = new OrderDetailEntity(orderId);
                        RequestRetrofit2.getInstance(ApiService.class)
                                .cancelOrder(entity).compose(
                                        RetrofitUtils.bindLifeCircleFragment(
                                                BaseOrderListFragment.this))
                                .subscribe(new Consumer<FFResponse<String>>() {
                                    @Override
                                    public void accept(FFResponse<String> response) throws Exception {
                                        if (response != null && response.getCode() == 200) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            onRefreshData();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Toast.makeText(getContext(), "取消订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }

    /**
     * Opens the pay dialog with the order number under the key orderId, the total price and the
     * goods name. This fragment is registered as its ActionListener, so the result comes back
     * through onPayResult.
     */
    private void showPayDialog(BuyerOrderBean item) {
        GoodsPayDialogFragment fragment = new GoodsPayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", item.getOrderNo());
        bundle.putString("orderMoney", item.getGoodPriceAll());
        bundle.putString("goodsName", item.getGood().getGoodName());
        fragment.setArguments(bundle);
        fragment.setActionListener(this);
        fragment.show(getChildFragmentManager(), "GoodsPayDialogFragment");
    }

    @Override
    public void onPayResult(boolean paySuccess) {

    }

    /**
     * On code 200, removes the row of that order id, without reloading. Then it closes the
     * dialog.
     */
    private void delOrder(int pos,String orderId) {
        DialogUtil.showCommonTipDialog(getContext(), "提示", "您是否删除该订单?", "确定",
                new DialogUtil.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String text) {
                        OrderDetailEntity entity = new OrderDetailEntity(orderId);
                        RequestRetrofit2.getInstance(ApiService.class)
                                .delOrder(entity).compose(
                                        RetrofitUtils.bindLifeCircleFragment(
                                                BaseOrderListFragment.this))
                                .subscribe(new Consumer<FFResponse<String>>() {
                                    @Override
                                    public void accept(FFResponse<String> response) throws Exception {
                                        // As with cancel, a null response or a code other than 200
                                        // leaves the dialog open and shows nothing; the toast
                                        // below appears only when the request throws.
                                        if (response != null && response.getCode() == 200) {
                                            if (mAdapter != null) {
                                                // The row is found again by id, not by the position
                                                // given to this method, so the right row goes even
                                                // if the list shifted while the request was running.
                                                removeOrder(orderId);
                                            }
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Toast.makeText(getContext(), "删除订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }

    /**
     * On code 200, closes the dialog and removes the confirmed order's row, found by its id,
     * locally, without reloading the list.
     */
    private void sureGetGoods(String orderId,int position) {
        DialogUtil.showCommonTipDialog(getContext(), "提示", "您是否确认收货?", "确定",
                new DialogUtil.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String text) {
                        OrderDetailEntity entity = new OrderDetailEntity(orderId);
                        RequestRetrofit2.getInstance(ApiService.class)
                                .sureGetGoods(entity).compose(
                                        RetrofitUtils.bindLifeCircleFragment(
                                                BaseOrderListFragment.this))
                                .subscribe(new Consumer<FFResponse<String>>() {
                                    @Override
                                    public void accept(FFResponse<String> response) throws Exception {
                                        // A null response or a code other than 200 leaves the
                                        // dialog open with no message.
                                        if (response != null && response.getCode() == 200) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            if (mAdapter != null) {
                                                removeOrder(orderId);
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Toast.makeText(getContext(), "确认收货失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }

    /**
     * Scans the adapter data in order, comparing ids with TextUtils.equals, which counts two nulls
     * as equal. Only the first match is removed. An id that is no longer listed, for example
     * because a refresh already dropped it, changes nothing.
     */
    private void removeOrder(String orderId) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(orderId, mAdapter.getData().get(i).getId())) {
                mAdapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * Sends the same first-norm photo and norm name as the express screen does, plus the quantity
     * as text, so a goodNum of 3 is passed as "3".
     */
    private void jumpToComment(BuyerOrderBean item) {
        BuyerCommentActivity.forward(getContext(), item.getId(), item.getOrderNo(),
                item.getGoodId(), item.getGoodNormId(), item.getGood().getGoodName(),
                item.getGood().getNormList().get(0).getGoodNormPhoto().get(0).getGoodNormPhoto(),
                item.getGood().getNormList().get(0).getGoodNorm(), String.valueOf(item.getGoodNum()));
    }

    @Override
    protected void loadMoreConfig() {
        // The next page loads by itself when the list scrolls to its end, even when the first page
        // does not fill the screen; each trigger runs onLoadMoreData.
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

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Reloads page 1 every time the fragment resumes, for example on return from a detail or
     * comment screen, so the list shows the server's current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefreshData();
    }

    /**
     * Fetches one page of 20 orders for this fragment's order type. Loading and refresh indicators
     * are cleared whether the request succeeds or fails.
     */
    private void getOrderList(int pageNo, boolean isRefresh) {
        BuyerOrderListEntity entity = new BuyerOrderListEntity(getOrderType(), pageNo, 20);
        RequestRetrofit2.getInstance(ApiService.class)
                .getOrderList(entity).compose(
                        RetrofitUtils.bindLifeCircleFragment(BaseOrderListFragment.this))
                .subscribe(new Consumer<FFResponse<List<BuyerOrderBean>>>() {
                    @Override
                    public void accept(FFResponse<List<BuyerOrderBean>> response)
                            throws Exception {
                        // Only code 200 counts as success; a null response or any other code is
                        // handled like a thrown error.
                        if (response != null && response.getCode() == 200) {
                            hideLoading();
                            if (isRefresh) {
                                refreshFinish();
                                // A refresh replaces the whole list with the returned page instead
                                // of appending to it.
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty load-more page still finishes normally, and the hasMore
                                // check below decides whether further pages are offered.
                                if (response.getData().size() > 0) {
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();// 数据加载完成
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }

                            // When the server reports no further pages, the footer switches to its
                            // end state after a refresh as well as after a load-more.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onOrderListFailed(isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onOrderListFailed(isRefresh);
                    }
                });
    }

    /**
     * A failed refresh only stops the loading and refresh indicators. A failed load-more undoes
     * the increment from onLoadMoreData, so pageNum 3 goes back to 2 and the next attempt asks for
     * page 3 again, and the footer shows its failed state.
     */
    private void onOrderListFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefreshData() {
        // Shows the loading view and starts again from page 1; the result replaces the list, so
        // rows from earlier pages are dropped.
        startLoading();
        pageNum = 1;
        getOrderList(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        // Raises the page before the request, so the first load-more after a refresh asks for page
        // 2.
        getOrderList(++pageNum, false);
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because the helper exists only after initViews has run.
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
    }

    /**
     * Called once, from initViews, to create the list adapter; its rows are read as BuyerOrderBean
     * by the click handlers.
     */
    public abstract OrderListBaseAdapter getBuyerOrderAdapter();

    /**
     * Sent as the type with every page request; AllOrderFragment returns "0".
     */
    public abstract String getOrderType();

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }
}
