/*
 * Shows the seller goods that sellerGoodList returns for the fixed values 20 and 2 as a paged,
 * pull-to-refresh list whose rows can be edited or deleted. onRefreshData resets pageNum to 1 and
 * replaces the adapter's data. The load-more listener set in loadMoreConfig raises pageNum and
 * appends the next page, and onLoadFail takes that rise back. Deleting goes through
 * SellerXiaJiaFragment.btnDel, which asks for confirmation and then drops the row by goods id.
 */
package com.fenletia.mall.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.fragment.RxMyBaseLazyRecycleFragment;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.activity.SellerAddGoodsActivity;
import com.fenletia.mall.adapter.SellerShenHeAdapter;
import com.fenletia.mall.entity.req.GoodsManagerEntity;
import com.fenletia.mall.entity.resp.GoodsManageBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 *@Description 商家 待审核页面
 */
public class SellerShenHeFragment extends RxMyBaseLazyRecycleFragment {

    /**
     * Number of the last page requested. After pages 1 to 3 have loaded, a failed request for page
     * 4 sets it back to 3, so the next load-more asks for page 4 again.
     */
    private int pageNum = 1;

    private SellerShenHeAdapter mAdapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_seller_shenhe;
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
        mAdapter = new SellerShenHeAdapter(requireContext());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter shows this layout while its data list is empty, for example after a refresh
        // that returns no goods.
        mAdapter.setEmptyView(R.layout.view_no_goods);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, so the bean is the goods item
                // of the clicked row.
                GoodsManageBean bean = mAdapter.getData().get(position);
                if (view.getId() == R.id.btn_edit) {
                    SellerAddGoodsActivity.forward(requireContext(), bean.getGoodId());
                } else if (view.getId() == R.id.btn_del) {
                    // Passes this fragment, the adapter and the goods id to the shared delete
                    // flow; the row is later found by its id, not by this position.
                    SellerXiaJiaFragment.btnDel(SellerShenHeFragment.this, mAdapter, bean.getGoodId(), position);
                }
            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initListener() {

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
    protected void onLoadData() {
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        startLoading();
        // A refresh always restarts at page 1 and discards the page count reached by earlier
        // load-more calls.
        pageNum = 1;
        loadData(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        // Raised before the request is sent; onLoadFail lowers it again if this page fails.
        pageNum++;
        loadData(pageNum, false);
    }

    private void loadData(int page, boolean isRefresh) {
        // Only the page number varies between requests; 20 and 2 stay fixed, and
        // SellerXiaJiaFragment sends 3 in place of 2.
        GoodsManagerEntity entity = new GoodsManagerEntity(page, 20, 2);
        RequestRetrofit2.getInstance(ApiService.class)
                .sellerGoodList(entity)
                .compose(RetrofitUtils.bindLifeCircleFragment(this))
                .subscribe(new Consumer<FFResponse<List<GoodsManageBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsManageBean>> response) throws Exception {

                        // Only a code-200 response changes the list; any other response ends
                        // loading and refresh as a failure.
                        if (response!=null && response.getCode() == 200) {
                            hideLoading();
                            // A refresh replaces the whole list with the response data, while a
                            // load-more page is appended after the rows already shown.
                            if (isRefresh) {
                                refreshFinish();
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty later page adds nothing; the hasMore check below still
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
                            onLoadFail(isRefresh);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadFail(isRefresh);
                    }
                });
    }

    /**
     * A failed refresh only ends the refresh indicator and keeps the old rows. A failed later page
     * undoes the page increment and marks load-more as failed.
     */
    private void onLoadFail(boolean isRefresh) {
        hideLoading();
        if (isRefresh) {
            refreshFinish();
        } else {
            pageNum--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
