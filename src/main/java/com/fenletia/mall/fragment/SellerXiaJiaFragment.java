/*
 * Shows the seller goods that sellerGoodList returns for the fixed values 20 and 3 as a paged,
 * refreshable list. Each row can be edited, deleted, put back on sale or opened in
 * GoodsDetailActivity. Loading works as in SellerShenHeFragment: pageNum resets to 1 on refresh,
 * rises for each load-more page and drops back on failure. Both row actions call sellerGoodState,
 * with state 1 from btnShangJia and 4 from btnDel. On code 200 the row is removed locally by goods
 * id instead of reloading the list.
 */
package com.fenletia.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.activity.SellerAddGoodsActivity;
import com.fenletia.mall.adapter.SellerXiaJiaAdapter;
import com.fenletia.mall.entity.req.GoodsManagerEntity;
import com.fenletia.mall.entity.req.SellerManagerStateEntity;
import com.fenletia.mall.entity.resp.GoodsManageBean;
import com.fenletia.mall.event.ShangJiaEvent;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.transfer.https.RetrofitUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *@Description 商家 下架页面
 */
public class SellerXiaJiaFragment extends RxMyBaseLazyRecycleFragment {

    /**
     * Number of the last page requested. For example, 2 becomes 3 for a load-more request and goes
     * back to 2 if that request fails.
     */
    private int pageNum = 1;
    /**
     * Created in initViews; loadMoreConfig and the btnShangJia callback check it for null before
     * using it.
     */
    private SellerXiaJiaAdapter mAdapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_seller_xiajia;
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
    public int getEmptyViewLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new SellerXiaJiaAdapter(requireContext());
        mRecyclerView.setAdapter(mAdapter);

        // The adapter shows this layout whenever its data list is empty.
        mAdapter.setEmptyView(R.layout.view_no_goods);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                // The bean comes from the adapter's current data at the clicked position. Each
                // button handler below passes on its goods id; removals later match rows by that
                // id.
                GoodsManageBean bean = mAdapter.getData().get(position);
                if (id == R.id.btn_edit) {
                    //编辑
                    SellerAddGoodsActivity.forward(requireContext(), bean.getGoodId());

                } else if (id == R.id.btn_del) {
                    //删除
                    btnDel(SellerXiaJiaFragment.this, mAdapter, bean.getGoodId(), position);

                } else if (id == R.id.btn_shangjia) {
                    //上架
                    btnShangJia(bean.getGoodId(), position);

                }


            }
        });
        // Tapping the row itself, rather than one of its buttons, opens the goods detail screen.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GoodsManageBean bean = mAdapter.getData().get(position);
                String goodsId = bean.getGoodId();
                //商品详情页面
                Intent intent = new Intent(requireContext(), GoodsDetailActivity.class);
                // The goods id goes to the detail screen under the extra key "goodsId".
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Sends state 1 for one goods id. On code 200 the row leaves this list and a ShangJiaEvent is
     * posted on the default EventBus. A non-200 response changes nothing, and only a thrown error
     * shows the "上架失败" toast.
     */
    private void btnShangJia(String goodId, int position) {
        SellerManagerStateEntity entity = new SellerManagerStateEntity(goodId, 1);
        RequestRetrofit2.getInstance(ApiService.class)
                .sellerGoodState(entity)
                .compose(RetrofitUtils.bindLifeCircleFragment(this))
                .subscribe(new Consumer<FFResponse<String>>() {
                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response!=null && response.getCode() == 200) {
                            //上架成功
                            if (mAdapter != null) {
                                // Removes the row locally by its goods id,
                                // without reloading the list.
                                removeGoods(mAdapter, goodId);
                            }
                            // Posted after the row is removed, so any subscriber on the default
                            // bus sees the list already updated.
                            EventBus.getDefault().post(new ShangJiaEvent());

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(requireContext(), "上架失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * A failed refresh only ends the refresh indicator and keeps the current rows. A failed
     * load-more page undoes the pageNum increment and marks load-more as failed.
     */
    private void onLoadFailed(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /** Removes the row of that goods id from a seller goods tab's adapter. */
    static void removeGoods(BaseQuickAdapter<?, ?> adapter, String goodId) {
        // Matching by id instead of by a stored position removes the right row even if the list
        // changed while the request was in flight. Only the first match is removed, and no match
        // leaves the adapter untouched. Every item must be a GoodsManageBean, or the cast throws
        // ClassCastException.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(goodId, ((GoodsManageBean) adapter.getData().get(i)).getGoodId())) {
                adapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * Deletes a goods item of this tab or of the under-review tab (SellerShenHeFragment), whose rows
     * have the same delete button, and removes its row from that tab's adapter.
     */
    static void btnDel(RxFragment fragment, BaseQuickAdapter<?, ?> adapter, String goodId, int position) {
        // The state request is sent only after the user confirms in the tip dialog. Because the
        // caller's fragment is passed in, the request is bound to that tab's lifecycle rather than
        // to this fragment's.
        DialogUtil.showCommonTipDialog(fragment.requireContext(), "提示", "您是否删除该商品?", "确定", new DialogUtil.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // State 4 is sent for the confirmed goods id; btnShangJia sends 1 through the same
                // sellerGoodState call.
                SellerManagerStateEntity entity = new SellerManagerStateEntity(goodId, 4);
                RequestRetrofit2.getInstance(ApiService.class)
                        .sellerGoodState(entity)
                        .compose(RetrofitUtils.bindLifeCircleFragment(fragment))
                        .subscribe(new Consumer<FFResponse<String>>() {
                            @Override
                            public void accept(FFResponse<String> response) throws Exception {

                                // Only a code-200 response removes the row and dismisses the
                                // dialog. On any other response or a thrown error, the dialog
                                // stays open and the list is unchanged.
                                if (response!=null && response.getCode() == 200) {
                                    //删除成功
                                    if (adapter != null) {
                                        removeGoods(adapter, goodId);
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadMoreConfig() {
        // mAdapter is created only in initViews, so if this runs before that, load-more is left
        // unconfigured.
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
        // Reloads from page 1 each time the fragment resumes, so changes made in
        // SellerAddGoodsActivity or elsewhere show up on return.
        onRefreshData();
    }

    @Override
    protected void onLoadData() {
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        startLoading();
        // Restarts at page 1; the rows already shown are replaced when the response arrives.
        pageNum = 1;
        loadData(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        pageNum++;
        loadData(pageNum, false);
    }

    private void loadData(int page, boolean isRefresh) {
        // Only the page number varies between requests; 20 and 3 stay fixed, and
        // SellerShenHeFragment sends 2 in place of 3.
        GoodsManagerEntity entity = new GoodsManagerEntity(page, 20, 3);
        RequestRetrofit2.getInstance(ApiService.class)
                .sellerGoodList(entity)
                .compose(RetrofitUtils.bindLifeCircleFragment(this))
                .subscribe(new Consumer<FFResponse<List<GoodsManageBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsManageBean>> response) throws Exception {

                        // Only a code-200 response touches the list; any other response ends
                        // loading and refresh as a failure.
                        if (response!=null && response.getCode() == 200) {
                            hideLoading();
                            // A refresh replaces the whole list with the response data, while a
                            // load-more page is appended after the current rows.
                            if (isRefresh) {
                                refreshFinish();
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty later page adds no rows; the hasMore check below still
                                // runs.
                                if (response.getData().size() > 0) {
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // Paging ends, after a refresh or a further page, once the response
                            // says there is no more.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            onLoadFailed(isRefresh);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFailed(isRefresh);
                    }
                });
    }
}
