/*
 * Shows an order's logistics above a paged two-column grid of goods. initViews reads the order
 * fields from the launching Intent and builds a header holding the ordered item, the carrier and a
 * nested trace list, attached to the goods adapter so it scrolls with the grid. It then starts a
 * chain: getData fetches the order detail, builds an address line and passes it to getExpressInfo,
 * which fills the carrier fields and the trace list. The goods grid is loaded separately through
 * onRefreshData and onLoadMoreData, which share pageNum with the error path of getGoodsList.
 * mExpressIdVal is written by getExpressInfo and read by copyExpressId.
 */
package com.fenletia.scoremall.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.CommonGoodsAdapter;
import com.fenletia.scoremall.adapter.ExpressAdapter;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.req.RefundEntity;
import com.fenletia.scoremall.entity.req.ScoreGoodsEntity;
import com.fenletia.scoremall.entity.resp.BuyerOrderDetailBean;
import com.fenletia.scoremall.entity.resp.ExpressBean;
import com.fenletia.scoremall.entity.resp.GoodsInfoBean;
import com.fenletia.scoremall.entity.resp.TracesDTO;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.scoremall.utils.ItemDecoration;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 名称：查看物流
 */
public class ExpressActivity extends BaseRecycleViewActivity {
    /**
     * Passed to getData to request the order detail.
     */
    private String mOrderId;
    private String mGoodsType;
    private String mGoodsName;
    private String mGoodsThumbVal;
    /**
     * Sent by getExpressInfo to request the logistics record, so the two requests use different
     * keys.
     */
    private String mOrderNo;
    /**
     * Null until getExpressInfo succeeds; copyExpressId does nothing while it is empty.
     */
    private String mExpressIdVal;

    /**
     * Backs the outer goods grid and owns the header view.
     */
    private CommonGoodsAdapter mGoodsAdapter;
    /**
     * Backs the trace list nested inside the header.
     */
    private ExpressAdapter mAdapter;

    // header
    private RecyclerView mRvExpress;
    private ImageView mImgExpress;
    private TextView mTvExpressName;
    private TextView mTvExpressId;

    /**
     * Page most recently requested for the goods grid. It is reset to 1 on refresh, raised by
     * load-more and lowered again when a load-more request fails.
     */
    private int pageNum = 1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("物流信息");

        Intent intent = getIntent();
        mOrderNo = intent.getStringExtra("orderNo");
        mOrderId = intent.getStringExtra("orderId");
        mGoodsThumbVal = intent.getStringExtra("goodsPic");
        mGoodsName = intent.getStringExtra("goodsName");
        mGoodsType = intent.getStringExtra("goodsType");

        // 初始化recyclerview
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ItemDecoration decoration = new ItemDecoration(this, 0, 10, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerView.addItemDecoration(decoration);
        // The adapter is created before the header is attached and before loadMoreConfig can
        // configure it.
        mGoodsAdapter = new CommonGoodsAdapter();

        // 添加 header view
        View header = View.inflate(this, R.layout.item_my_express_head, null);
        mRvExpress = header.findViewById(R.id.rv_express);
        mRvExpress.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpressAdapter();
        mRvExpress.setAdapter(mAdapter);

        ImageView thumb = header.findViewById(R.id.thumb);
        TextView name = header.findViewById(R.id.tv_name);
        TextView type = header.findViewById(R.id.tv_type);
        mImgExpress = header.findViewById(R.id.img_express);
        mTvExpressName = header.findViewById(R.id.tv_express_name);
        mTvExpressId = header.findViewById(R.id.tv_express_id);

        header.findViewById(R.id.tv_express_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyExpressId();
            }
        });

        GlideUtil.display(this, mGoodsThumbVal, thumb);
        name.setText(mGoodsName);
        type.setText("规格：" + mGoodsType);

        // The header becomes the first row of the goods grid, so the logistics section and the
        // goods scroll together.
        mGoodsAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mGoodsAdapter);

        mGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(ExpressActivity.this, ScoreGoodsDetailActivity.class);
                // Opens ScoreGoodsDetailActivity with the clicked item's id as the "goodsId"
                // extra.
                intent.putExtra("goodsId", mGoodsAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });

        // 开始获取运单信息
        getData(mOrderId);
    }

    /**
     * 复制运单号
     */
    private void copyExpressId() {
        // Skips copying until a carrier code has been loaded.
        if (TextUtils.isEmpty(mExpressIdVal)) return;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", mExpressIdVal);
        cm.setPrimaryClip(mClipData);
        ToastUtils.show(this, R.string.copy_success);
    }

    @Override
    public int getEmptyViewLayoutId() {
        return 0;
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
    protected int getErrorViewLayoutId() {
        return 0;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        // Does nothing if the goods adapter has not been created yet.
        if (mGoodsAdapter != null) {
            mGoodsAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            mGoodsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mGoodsAdapter.getLoadMoreModule().setAutoLoadMore(true);
            // Load-more can fire even when the first page does not fill the screen.
            mGoodsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            mGoodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Routes every load-more trigger through onLoadMoreData so that pageNum is
                    // advanced.
                    onLoadMoreData();
                }
            });
        }
    }

    @Override
    protected void onLoadData() {
        // The first load is handled as a refresh, starting again from page 1.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Shows the loading view, which the success or error callback of getGoodsList hides.
        startLoading();
        pageNum = 1;
        getGoodsList(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        // Advances the page before requesting it. If the request fails, the error callback steps
        // it back, so 1 becomes 2 and then returns to 1, and the next load-more asks for page 2
        // again.
        pageNum++;
        getGoodsList(pageNum, false);
    }

    private void getGoodsList(int page, boolean isRefresh) {
        // Requests 20 goods for the given page.
        ScoreGoodsEntity entity = new ScoreGoodsEntity("1", page, 20);
        RequestRetrofit2.getInstance(ApiService.class).getGoodsList(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsInfoBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsInfoBean>> resp) throws Exception {
                        // Only a 200 response touches the list. Other codes leave it unchanged;
                        // a thrown error stops the loading and steps a failed page back.
                        if (resp != null && resp.getCode() == 200) {
                            hideLoading();
                            if (isRefresh) {
                                refreshFinish();
                                // On refresh, the grid's items are replaced with the returned
                                // page.
                                mGoodsAdapter.setNewInstance(resp.getData());
                            } else {
                                // An empty later page adds nothing but still completes the
                                // load-more.
                                if (resp.getData().size() > 0) {
                                    mGoodsAdapter.addData(resp.getData());
                                    mGoodsAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mGoodsAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // Runs for both refresh and load-more results, so a first page that
                            // reports no more items also stops further loading.
                            if (!resp.isHasMore()) {
                                mGoodsAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both paths hide the loading view. Only a failed load-more undoes the
                        // page increment and marks the load as failed.
                        hideLoading();
                        if (isRefresh) {
                            refreshFinish();
                        } else {
                            pageNum--;
                            mGoodsAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    private void getData(String orderId) {
        OrderDetailEntity entity = new OrderDetailEntity(orderId);
        RequestRetrofit2.getInstance(ApiService.class).orderDetail(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<BuyerOrderDetailBean>>() {
                    @Override
                    public void accept(FFResponse<BuyerOrderDetailBean> resp) throws Exception {
                        // Continues only when the order detail came back with code 200 and a body.
                        // Otherwise the logistics request is never made.
                        if (resp != null && resp.getCode() == 200 && resp.getData() != null) {
                            // The address line is 【收货地址】 followed by the location, the location
                            // detail, the user name and the telephone, with spaces passed between
                            // the parts.
                            getExpressInfo("【收货地址】" + "  " + StringUtil.concat(resp.getData().getAddressInfo().getLocation(),
                                    resp.getData().getAddressInfo().getLocationDetail(), " ",
                                    resp.getData().getAddressInfo().getUserName(),
                                    " ", resp.getData().getAddressInfo().getTelephone()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.getMessage();
                    }
                });
    }

    private void getExpressInfo(String address) {
        // Keyed by the order number rather than the order id used in getData.
        RefundEntity entity = new RefundEntity(mOrderNo);
        RequestRetrofit2.getInstance(ApiService.class).getExpressInfo(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<ExpressBean>>() {
                    @Override
                    public void accept(FFResponse<ExpressBean> resp) throws Exception {
                        if (resp != null && resp.getCode() == 200) {
                            // Fills the carrier logo, name and code in the header. The code is
                            // stored so it can be copied.
                            GlideUtil.display(ExpressActivity.this, resp.getData().getLogisticLogo(), mImgExpress);
                            mTvExpressName.setText(resp.getData().getLogisticName());
                            mExpressIdVal = resp.getData().getLogisticCode();
                            mTvExpressId.setText(mExpressIdVal);

                            if (mAdapter != null) {
                                List<TracesDTO> data = resp.getData().getTraces();
                                // Builds a trace that has only acceptStation set, holding the
                                // address line.
                                TracesDTO tracesDTO = new TracesDTO();
                                tracesDTO.setAcceptStation(address);
                                // Inserting at index 0 places the address line at the top, above
                                // every returned trace.
                                data.add(0, tracesDTO);
                                mAdapter.setNewInstance(data);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request leaves the header's carrier fields and trace list as they
                    // were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
