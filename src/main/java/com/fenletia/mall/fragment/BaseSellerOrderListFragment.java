/*
 * Shows a paged, pull-to-refresh list of seller orders; subclasses supply the row adapter and the
 * order-type string sent to the server. initViews installs the adapter, its empty view and the row
 * and button click handlers, and loadMoreConfig connects the adapter's load-more module to
 * onLoadMoreData. onRefreshData resets pageNum to 1 and onLoadMoreData pre-increments it; both end
 * in getOrderList, which replaces or appends rows and rolls pageNum back when a load-more request
 * fails. The first page is fetched again on every onResume as well as on the first lazy load, so
 * returning from a detail or shipping screen reloads the list.
 */
package com.fenletia.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.message.utils.IMKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.dialog.DialogUtil;
import com.fenletia.common.entity.User;
import com.fenletia.common.fragment.RxMyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.ProcessResultUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.activity.SellerOrderDetailActivity;
import com.fenletia.mall.activity.SellerRefundDetailActivity;
import com.fenletia.mall.activity.SellerSendActivity;
import com.fenletia.mall.adapter.SellerOrderListBaseAdapter;
import com.fenletia.scoremall.activity.ExpressActivity;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.req.SellerOrderListEntity;
import com.fenletia.scoremall.entity.resp.BuyerOrderBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseSellerOrderListFragment
  extends RxMyBaseLazyRecycleFragment {

  /**
   * Built by the subclass through getSellerOrderAdapter in initViews and null before that, which
   * is why loadMoreConfig and the delete callback check it.
   */
  protected SellerOrderListBaseAdapter mAdapter;
  private ProcessResultUtil mProcessResultUtil;
  /**
   * One-based number of the last page requested. It is raised before a load-more request and
   * lowered again if that request errors, so a retry asks for the same page: with pages 1 and 2
   * shown, load-more asks for 3, and on failure pageNum returns to 2 so the next attempt asks for
   * 3 again.
   */
  private int pageNum = 1;

  @Override
  public int getFragmentLayoutId() {
    return R.layout.fragment_base_seller_order_list;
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
    // Returns 0 for both the empty and the error layout; the empty state comes from the
    // item_no_order view set on the adapter in initViews.
    return 0;
  }

  @Override
  protected int getErrorViewLayoutId() {
    return 0;
  }


  @Override
  protected void initViewModel() {

  }

  @Override
  protected void initViews() {
    mProcessResultUtil = new ProcessResultUtil(requireActivity());

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = getSellerOrderAdapter();
    View view = View.inflate(getContext(), R.layout.item_no_order, null);
    mAdapter.setEmptyView(view);
    mRecyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view,
        int position) {
        final int viewId = view.getId();
        // The click position is used directly as an index into the adapter's data list.
        final BuyerOrderBean orderBean = mAdapter.getData().get(position);
        if (viewId == R.id.btn_delete_order) {
          delOrder(position, orderBean.getId());
        } else if (viewId == R.id.btn_wuliu) {
          Intent intent =
            new Intent(getContext(), ExpressActivity.class);
          intent.putExtra("orderNo", orderBean.getOrderNo());
          // The logistics screen gets the photo of the first spec's first photo entry, so this
          // path expects the good to have at least one spec with at least one photo.
          intent.putExtra("goodsPic",
            orderBean.getGood().getNormList().get(0)
            .getGoodNormPhoto().get(0).getGoodNormPhoto());
          intent.putExtra("goodsName", orderBean.getGood().getGoodName());
          intent.putExtra("goodsType", orderBean.getGood().getNormList()
            .get(0).getGoodNorm());
          intent.putExtra("orderId", orderBean.getId());
          startActivity(intent);
        } else if (viewId == R.id.btn_send) {
          //发货
          onSendClick(orderBean);
        } else if (viewId == R.id.btn_refund_detail) {
          SellerRefundDetailActivity
            .forward(requireContext(), orderBean.getOrderNo());
        } else if (viewId == R.id.btn_contact_buyer) {
          //联系买家
          forwardChat(orderBean);
        }
      }
    });

    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
        int position) {
        final BuyerOrderBean orderBean = mAdapter.getData().get(position);
        // Orders in state 7 open the refund detail keyed by order number. Every other state opens
        // the order detail keyed by order id.
        if (orderBean.getOrderState() == 7) {
          SellerRefundDetailActivity
            .forward(requireContext(), orderBean.getOrderNo());
        } else {
          SellerOrderDetailActivity.forward(requireContext(), orderBean.getId());
        }
      }
    });
  }

  /**
   * Opens an IM chat with the buyer's user id and name; a null order does nothing.
   */
  private void forwardChat(BuyerOrderBean orderBean) {
    if (orderBean == null) {
      return;
    }
    IMKit.getInstance().startChatActivity(orderBean.getUserId(),
      orderBean.getUserName(), false);
  }

  /**
   * Asks for confirmation first. The row of that order id is removed when the reply arrives, and
   * the dialog dismissed, only on a 200 response. Any other outcome leaves both the row and the
   * dialog as they are.
   */
  private void delOrder(final int pos, final String orderId) {
    DialogUtil.showCommonTipDialog(getContext(), "提示", "您是否删除该订单?",
      "确定",
      new DialogUtil.SimpleCallback() {
        @Override
        public void onConfirmClick(Dialog dialog, String text) {
          // The delete request carries only the order id.
          OrderDetailEntity orderDetailEntity = new OrderDetailEntity(orderId);
          ApiService apiService = RequestRetrofit2
            .getInstance(
              ApiService.class);
          apiService
            .delOrder(orderDetailEntity)
            .compose(RetrofitUtils
              .bindLifeCircleFragment(BaseSellerOrderListFragment.this))
            .subscribe(new Consumer<FFResponse<String>>() {
              @Override
              public void accept(FFResponse<String> stringFFResponse)
                throws Exception {
                if (stringFFResponse != null
                  && stringFFResponse.getCode() == 200) {
                  if (mAdapter != null) {
                    // The row is looked up again by id when the reply arrives, so the matching
                    // order is removed even if rows have shifted since the click. If the id is no
                    // longer in the list, nothing is removed.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                      if (TextUtils.equals(orderId, mAdapter.getData().get(i).getId())) {
                        mAdapter.removeAt(i);
                        break;
                      }
                    }
                  }
                  if (dialog != null) {
                    dialog.dismiss();
                  }
                }
              }
            }, new Consumer<Throwable>() {

              @Override
              public void accept(Throwable throwable)
                throws Exception {
                // A network error only shows a toast; the confirmation dialog stays open.
                Toast.makeText(getContext(), "删除订单失败", Toast.LENGTH_SHORT).show();
              }
            });
        }
      });
  }

  private void onSendClick(BuyerOrderBean orderBean) {
    SellerSendActivity.forward(getContext(), orderBean.getId());
  }

  /**
   * Refresh replaces the whole list. Load-more appends only non-empty pages. On both paths paging
   * ends once the server's hasMore flag is false. Responses that are null or not 200 change
   * nothing on screen.
   */
  private void getOrderList(int page, final boolean isRefresh) {
    // With no stored user, the string "0" is sent as the user id.
    User user = TokenUtil.getUserInfo(requireContext());

    String userId = user != null ? String.valueOf(user.getId()) : "0";
    // Requests 20 orders per page, filtered by the subclass's order type.
    SellerOrderListEntity entity = new SellerOrderListEntity(getOrderType(),
      userId, page, 20);
    ApiService apiService = RequestRetrofit2
      .getInstance(ApiService.class);
    apiService
      .getOrderList(entity)
      .compose(RetrofitUtils.bindLifeCircleFragment(this))
      .subscribe(new Consumer<FFResponse<List<BuyerOrderBean>>>() {
        @Override
        public void accept(
          FFResponse<List<BuyerOrderBean>> listFFResponse) throws Exception {
          if (listFFResponse != null && listFFResponse.getCode() == 200) {
            hideLoading();
            if (isRefresh) {
              refreshFinish();
              // On refresh the server's list replaces all current rows.
              mAdapter.setNewInstance(listFFResponse.getData());
            } else {
              if (listFFResponse.getData().size() > 0) {
                mAdapter.addData(listFFResponse.getData());
                mAdapter.getLoadMoreModule().loadMoreComplete();
              }
            }
            // This check also runs after a refresh, so a first page with hasMore false stops
            // load-more straight away.
            if (!listFFResponse.isHasMore()) {
              mAdapter.getLoadMoreModule().loadMoreEnd();
            }
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable)
          throws Exception {
          hideLoading();
          if (isRefresh) {
            refreshFinish();
          } else {
            // Undoes the increment made by onLoadMoreData, so the failed page is requested again.
            pageNum--;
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
    // Runs only once the adapter exists. Load-more starts automatically when the end of the list
    // is reached, even if the first page does not fill the screen.
    if (mAdapter != null) {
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
  public void onResume() {
    super.onResume();
    // Refreshes on every resume, in addition to the lazy first load through onLoadData.
    onRefreshData();
  }

  @Override
  protected void onLoadData() {
    onRefreshData();
  }


  @Override
  public void onRefreshData() {
    // The loading view shown here is hidden by getOrderList on a 200 reply or on an error.
    startLoading();
    pageNum = 1;
    getOrderList(pageNum, true);
  }

  @Override
  protected void onLoadMoreData() {
    // Pre-increment: the page after the last one requested is fetched, and pageNum already holds
    // it while the request is in flight.
    getOrderList(++pageNum, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the helper created in initViews. The null check covers destruction before initViews
    // has run.
    if (mProcessResultUtil != null) {
      mProcessResultUtil.release();
    }
  }

  /**
   * Called once from initViews; the returned adapter draws every row and must contain the button
   * ids handled in the child-click listener.
   */
  public abstract SellerOrderListBaseAdapter getSellerOrderAdapter();

  /**
   * Sent as the first field of SellerOrderListEntity with every page request.
   */
  public abstract String getOrderType();
}
