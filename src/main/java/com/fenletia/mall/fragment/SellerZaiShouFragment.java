/*
 * Loads the seller goods list from sellerGoodList at 20 rows per page, with pull-to-refresh,
 * automatic load-more and per-row actions. onRefreshData and onLoadMoreData both go through
 * loadData, which either replaces or appends the adapter rows. The field pageNum is their shared
 * state: it tracks the last page asked for, and onLoadFailed rolls it back. Row buttons open the
 * edit-spec or hot-up screens, or call btnXiaJia, which sends sellerGoodState and removes the row
 * on success. Every onResume reloads page 1.
 */
package com.fenletia.mall.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.fragment.RxMyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.activity.GoodsEditSpecActivity;
import com.fenletia.mall.activity.GoodsHotUpActivity;
import com.fenletia.mall.activity.GoodsHotUpResultActivity;
import com.fenletia.mall.adapter.SellerZaiShouAdapter;
import com.fenletia.mall.entity.req.GoodsManagerEntity;
import com.fenletia.mall.entity.req.SellerManagerStateEntity;
import com.fenletia.mall.entity.resp.GoodsManageBean;
import com.fenletia.mall.event.XiaJiaEvent;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SellerZaiShouFragment extends RxMyBaseLazyRecycleFragment {

    private SellerZaiShouAdapter mAdapter;
    /**
     * Last page requested: it is 1 after a refresh, goes up before each load-more request, and
     * goes down in onLoadFailed only when that same page fails.
     */
    private int pageNum = 1;

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_seller_zaishou;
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
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new SellerZaiShouAdapter(requireContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_no_goods);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                // The position comes from the adapter click, so the bean is read from the
                // adapter's current data, and every branch below takes its goods id from that same
                // row object.
                GoodsManageBean bean = mAdapter.getData().get(position);
                if (id == R.id.btn_price_num) {
                    GoodsEditSpecActivity.forward(requireContext(), bean.getGoodId());
                } else if (id == R.id.btn_xiajia) {
                    btnXiaJia(bean.getGoodId(), position);
                } else if (id == R.id.btn_hot) {
                    Intent intent;
                    // A hot value of 0 opens the hot-up screen with the whole bean as an extra, so
                    // GoodsManageBean must be Serializable or Parcelable for putExtra to accept
                    // it. Any other value opens the result screen and passes only the goods id
                    // under goodsId.
                    if (bean.getHot() == 0) {
                        intent = new Intent(requireContext(), GoodsHotUpActivity.class);
                        intent.putExtra("GoodsBean", bean);
                    } else {
                        intent = new Intent(requireContext(), GoodsHotUpResultActivity.class);
                        intent.putExtra("goodsId", bean.getGoodId());
                    }
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on a row outside its child buttons opens the goods detail screen, using
                // the same goodsId extra key as the hot-up result screen.
                String goodId = mAdapter.getData().get(position).getGoodId();
                Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodId);
                startActivity(intent);
            }
        });
    }

    /**
     * The row to remove is found by goods id when the reply arrives. Only a code 200 removes the row
     * and posts XiaJiaEvent. A failure or another code leaves the row in place and posts nothing.
     */
    private void btnXiaJia(String goodId, int pos) {
        SellerManagerStateEntity entity = new SellerManagerStateEntity(goodId, 3);
        RequestRetrofit2.getInstance(ApiService.class)
                .sellerGoodState(entity).compose(RetrofitUtils.bindLifeCircleFragment(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null && response.getCode() == 200) {

                            if (mAdapter != null) {
                                // The row is looked up through SellerXiaJiaFragment's static
                                // helper by id, so the row is still found even if a refresh in
                                // onResume moved it after the tap.
                                SellerXiaJiaFragment.removeGoods(mAdapter, goodId);
                            }

                            EventBus.getDefault().post(new XiaJiaEvent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Passing an error consumer, even an empty one, stops RxJava from sending the
                    // failure to its global error handler, which crashes the app by default.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    protected void loadMoreConfig() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // This lets load-more fire even when the first page does not fill the screen, so a
            // short list still asks for page 2 until isHasMore reports false.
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
    protected void initListener() {

    }

    @Override
    protected void onLoadData() {
        onRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the fragment, so changes made in the edit or hot-up screens
        // opened above show up on coming back. It also drops any appended pages, because the
        // refresh replaces all rows.
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        startLoading();
        // pageNum is reset before the request. A load-more that started earlier and then fails no
        // longer matches pageNum, so onLoadFailed leaves the reset value alone.
        pageNum = 1;
        loadData(1, true);
    }

    @Override
    protected void onLoadMoreData() {
        // pageNum advances before the request. After a refresh it is 1, so the first load-more
        // asks for page 2 and the next for page 3. It is set back when that request fails or
        // returns another code.
        loadData(++pageNum, false);
    }

    private void loadData(int page, boolean isRefresh) {
        // Sends the page number, a page size of 20, and a fixed third value of 1 that is the same
        // on every request.
        GoodsManagerEntity entity = new GoodsManagerEntity(page, 20, 1);
        RequestRetrofit2.getInstance(ApiService.class)
                .sellerGoodList(entity).compose(RetrofitUtils.bindLifeCircleFragment(this))
                .subscribe(new Consumer<FFResponse<List<GoodsManageBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsManageBean>> response) throws Exception {
                        // hideLoading and refreshFinish run for a code 200 response. Other
                        // codes and errors end the loading, refresh and load-more views too.
                        if (response != null && response.getCode() == 200) {
                            hideLoading();
                            // If getData() is null on a load-more, the size() call below throws
                            // inside this consumer. RxJava then passes that exception to the error
                            // consumer, which runs onLoadFailed and rolls pageNum back.
                            if (isRefresh) {
                                refreshFinish();
                                // setNewInstance replaces every row, so pages that were appended
                                // earlier are discarded on refresh.
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty load-more page adds no rows and skips the call
                                // below.
                                if (response.getData().size() > 0) {
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // This is checked after refreshes too: when page 1 is the only page,
                            // loadMoreEnd marks the list as finished, so auto load-more stops
                            // asking for page 2.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onLoadFailed(page, isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFailed(page, isRefresh);
                    }
                });
    }

    private void onLoadFailed(int page, boolean isRefresh) {
        hideLoading();
        // A failed refresh only ends the refresh animation. Nothing here clears the adapter, so
        // the rows already shown stay.
        if (isRefresh) {
            refreshFinish();
        } else {
            // Example: after a refresh pageNum is 1, and load-more asks for page 2 and then page
            // 3. If page 3 fails, pageNum drops to 2, so the next load-more asks for page 3 again.
            // If a refresh set pageNum back to 1 while page 3 was in flight, 1 does not equal 3
            // and pageNum stays at 1.
            if (pageNum == page) {
                pageNum = page - 1;
            }
            // loadMoreFail shows the failed state of the load-more view, and the rows already
            // loaded remain in the list.
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
