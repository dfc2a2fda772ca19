/*
 * Shows a shop's storefront: a header with the shop's name, avatar, sales and ratings, above a
 * two-column grid of its goods. The shop id comes from the "shopId" extra. The first load, each
 * refresh and each load-more call getGoodsList, which requests the shop info for that id. A
 * refresh fills the header and replaces the goods list, while a load-more appends goods. The chat
 * and certificate fields are set only by a successful refresh and are read by the header buttons
 * in onClick, so a tap before then passes nulls.
 */
package com.fenletia.scoremall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.message.utils.IMKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.HomeGoodsAdapter;
import com.fenletia.scoremall.entity.req.OrderDetailEntity;
import com.fenletia.scoremall.entity.resp.GoodDTOXX;
import com.fenletia.scoremall.entity.resp.ShopInfoBean;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.scoremall.utils.ItemDecoration;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ShopHomeActivity extends BaseRecycleViewActivity implements View.OnClickListener {
    private String mShopId;
    private HomeGoodsAdapter mAdapter;
    private TextView mTvAllNum,mTvGoodsQuality,mTvService,mTvWuliu,mTvName;
    private ImageView mAvatar;
    /**
     * Reset to 1 on refresh and increased before each load-more. A failed load-more decreases it
     * again, so the next attempt reuses the same number.
     */
    private int pageNum;
    /**
     * Chat id and name come from the last successful refresh and are passed to IMKit when btn_kefu
     * is tapped.
     */
    String mChatUserId;
    String mChatUserName;

    /**
     * Certificate description and picture, also set on refresh, are forwarded to
     * ShopDetailActivity by btn_cert.
     */
    String mCertificateDesc;
    String mCertificatePic;


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_shop_home;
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
        return R.id.rv_goods;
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
        mShopId=getIntent().getStringExtra("shopId");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2)); // 默认两列
        ItemDecoration itemDecoration = new ItemDecoration(this, 0, 10, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);//设置仅仅设置ItemOffsets而不进行绘制
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with no data; goods arrive later through setNewInstance or addData.
        mAdapter = new HomeGoodsAdapter(null);

        // The header is inflated without a parent and its views are kept in fields, so a later
        // refresh can fill them. The header is added before setAdapter.
        View head=View.inflate(this,R.layout.item_shop_home_head,null);
        mTvAllNum=head.findViewById(R.id.sale_num_all);
        mTvGoodsQuality=head.findViewById(R.id.goods_quality);
        mTvService=head.findViewById(R.id.taidu_fuwu);
        mTvWuliu=head.findViewById(R.id.taidu_wuliu);
        mAvatar=head.findViewById(R.id.avatar);
        mTvName=head.findViewById(R.id.name);

        head.findViewById(R.id.btn_cert).setOnClickListener(this);
        head.findViewById(R.id.btn_kefu).setOnClickListener(this);
        mAdapter.addHeaderView(head);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GoodDTOXX t = mAdapter.getData().get(position);
                if (t != null) {
                    // The good's integral string decides the detail screen: "0" opens
                    // GoodsDetailActivity, and any other number, e.g. "50", opens
                    // ScoreGoodsDetailActivity. Both receive the good id as "goodsId".
                    if(Integer.parseInt(t.getGoodIntegral())==0){
                        Intent intent = new Intent(ShopHomeActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", t.getGoodId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(ShopHomeActivity.this, ScoreGoodsDetailActivity.class);
                        intent.putExtra("goodsId", t.getGoodId());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        // Skips configuration if mAdapter has not been created yet.
        if (mAdapter != null) {
            // Uses the custom load-more footer and turns on automatic loading when the list is
            // scrolled to the end.
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            //当Item没有填充满RecyclerView时，是否仍自动加载
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            //加载更多
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {

                }
            });
        }
    }

    @Override
    protected void onLoadData() {
        // The initial load is the same as a refresh: it shows the loading view and starts from
        // page 1.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        startLoading();
        pageNum=1;
        getGoodsList(1,true);
    }

    @Override
    protected void onLoadMoreData() {
        // The page is increased before the request, and the error handler undoes this if the
        // request fails.
        pageNum++;
        getGoodsList(pageNum,false);
    }

    private void getGoodsList(int page,boolean isRefresh){
        // The request is built from mShopId; isRefresh decides how the response is applied.
        OrderDetailEntity entity = new OrderDetailEntity(mShopId);
        RequestRetrofit2.getInstance(ApiService.class)
                .getShopInfo(entity)
                .compose(RetrofitUtils.<FFResponse<ShopInfoBean>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<ShopInfoBean>>() {
                    @Override
                    public void accept(FFResponse<ShopInfoBean> response) throws Exception {
                        // Only a non-null response with code 200 is handled; a null response or
                        // any other code changes nothing here.
                        if (response != null) {
                            if (response.getCode() == 200) {
                                hideLoading();
                                // Refresh path: stores the chat and certificate fields, fills the
                                // header, and replaces the whole goods list.
                                if(isRefresh){
                                    mChatUserId=response.getData().getChatUserId();
                                    GlideUtil.display(ShopHomeActivity.this,response.getData().getPhoto(),mAvatar);
                                    mChatUserName=response.getData().getName();
                                    setTitle(mChatUserName);

                                    mCertificatePic=response.getData().getCertificate();
                                    mCertificateDesc=response.getData().getCertificateDesc();

                                    mTvName.setText(response.getData().getName());
                                    // Total sales are shown with the "件" suffix, e.g. 120 becomes
                                    // "120件".
                                    mTvAllNum.setText(response.getData().getTotalSales()+"件");
                                    mTvGoodsQuality.setText(response.getData().getAverageStar());
                                    mTvService.setText(response.getData().getAverageStarService());
                                    mTvWuliu.setText(response.getData().getAverageStarLogistic());
                                    refreshFinish();
                                    List<GoodDTOXX> good = response.getData().getGood();
                                    // Each good is numbered by its index in this response,
                                    // starting at 0.
                                    for(int i=0;i<good.size();i++){
                                        good.get(i).setPosition(i);
                                    }
                                    // setNewInstance replaces whatever list was shown before.
                                    mAdapter.setNewInstance(good);

                                }else{
                                    // An empty page adds nothing but still completes the
                                    // load-more, and reaches the hasMore check below.
                                    if(response.getData().getGood().size()>0){
                                        List<GoodDTOXX> good = response.getData().getGood();
                                        for(int i=0;i<good.size();i++){
                                            good.get(i).setPosition(i);
                                        }
                                        // Load-more path: the new goods are appended after the
                                        // existing ones, and the load-more is marked complete.
                                        mAdapter.addData(good);
                                        mAdapter.getLoadMoreModule().loadMoreComplete();
                                    }else{
                                        mAdapter.getLoadMoreModule().loadMoreComplete();
                                    }

                                }

                                // This check runs after both paths, so even a refresh can end
                                // load-more when hasMore is false.
                                if (!response.isHasMore()) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the loading and refresh indicators are cleared in both modes. A
                        // failed load-more also rolls back pageNum and marks the load-more failed
                        // so it can be tried again.
                        hideLoading();
                        refreshFinish();
                        if (!isRefresh) {
                            pageNum--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_kefu) {
            // The chat opens with the id and name from the last refresh.
            IMKit.getInstance().startChatActivity(mChatUserId, mChatUserName, false);
        } else if (id == R.id.btn_cert) {
            // Passes the certificate description as the text and the certificate picture as the
            // image.
            ShopDetailActivity.forward(this,mCertificateDesc,mCertificatePic);
        }
    }
}
