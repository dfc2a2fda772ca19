/*
 * Shows a two-column staggered grid of goods for one category, with a row of sub-category tabs and
 * three sort buttons above it. Startup first fetches the sub-category list for the class id passed
 * in by forward, selects the first entry, builds the tabs and loads page one. Tab taps, sort
 * buttons, pull-to-refresh and load-more all go through loadData, which reads the shared fields
 * mClassId, mSaleSort and mCurrentType each time it builds a request. A sequence counter bumped on
 * every refresh lets stale responses be dropped, and pageNum tracks the last page requested so
 * load-more can step forward or back.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenletia.common.activity.BaseRecycleViewActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.DpUtil;
import com.fenletia.common.views.CustomLoadMoreView;
import com.fenletia.mall.R;
import com.fenletia.mall.adapter.MallClassAdapter;
import com.fenletia.mall.entity.req.GoodsListEntity;
import com.fenletia.mall.entity.req.GoodsTypeEntity;
import com.fenletia.mall.entity.resp.GoodsHomeClassBean;
import com.fenletia.mall.entity.resp.GoodsListBean;
import com.fenletia.mall.https.ApiService;
import com.fenletia.scoremall.activity.GoodsDetailActivity;
import com.fenletia.scoremall.activity.ScoreGoodsDetailActivity;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.StaggeredDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MallClassActivity extends BaseRecycleViewActivity implements View.OnClickListener{
    /**
     * Sort directions cycled by the sale and price buttons. The request only carries mSaleSort, so
     * these values (0, 1, 2) are what the server receives as the direction.
     */
    private static final int SORT_NONE = 0;
    private static final int SORT_DESC = 1;
    private static final int SORT_ASC = 2;

    private TextView mBtnNew;
    private TextView mTvSale;
    private TextView mTvPrice;
    private ImageView mImgSale;
    private ImageView mImgPrice;

    private Drawable mDrawableUp;
    private Drawable mDrawableDown;
    private Drawable mDrawableNone;

    private int mColorNormal;
    private int mColorSelected;

    /**
     * Direction state per button; pressing either button resets the other's icon to mDrawableNone,
     * so at most one shows a direction.
     */
    private int mSaleSort = SORT_NONE;
    private int mPriceSort = SORT_NONE;

    private int mTabIndex;
    private int mIsNew;
    private String mClassId;
    /**
     * Last page requested. Refresh paths set it to 1, load-more increments it before sending, and
     * the load-more error path takes it back.
     */
    private int pageNum = 1;
    /**
     * Incremented by every refresh-style loadData call. Each request captures the value at send
     * time, and its callbacks return early if a newer refresh has started since.
     */
    private int mRequestSeq = 0;

    private int mCurrentType = 0; // 0默认,1新品,2热销,3价格

    private MagicIndicator mIndicator;
    /**
     * Sub-categories from the type request; tab titles and tab taps index into this list.
     */
    private List<GoodsHomeClassBean> mGoodsClassList;

    private MallClassAdapter mAdapter;

    /**
     * initViews reads back the same two extra keys, using className as the title and classId to
     * fetch the sub-categories.
     */
    public static void forward(Context context, String className, String classId){
        Intent intent = new Intent(context, MallClassActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_mall_class;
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
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra("className");
        setTitle(title);

        String classId = intent.getStringExtra("classId");
        mBtnNew = findViewById(R.id.btn_new);
        mTvSale = findViewById(R.id.tv_sale);
        mTvPrice = findViewById(R.id.tv_price);

        mImgSale = findViewById(R.id.img_sale);
        mImgPrice = findViewById(R.id.img_price);

        mDrawableUp = ContextCompat.getDrawable(this, R.mipmap.icon_mall_up);
        mDrawableDown = ContextCompat.getDrawable(this, R.mipmap.icon_mall_down);
        mDrawableNone = ContextCompat.getDrawable(this, R.mipmap.icon_mall_none);

        mColorNormal = ContextCompat.getColor(this, R.color.textColor);
        mColorSelected = ContextCompat.getColor(this, R.color.orange);

        mBtnNew.setOnClickListener(this);

        findViewById(R.id.btn_sale).setOnClickListener(this);
        findViewById(R.id.btn_price).setOnClickListener(this);

        mIndicator = findViewById(R.id.indicator);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        StaggeredDividerItemDecoration itemDecoration = new StaggeredDividerItemDecoration(DpUtil.dp2px(this, 10));
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new MallClassAdapter(this);
        // The adapter shows this view whenever its data list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_no_goods, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);

        // Deferred until after layout has started. RecyclerView rejects invalidateItemDecorations
        // while it is computing layout or scrolling, hence the guard; the call makes the
        // decoration recompute item offsets.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!mRecyclerView.isComputingLayout() && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    mRecyclerView.invalidateItemDecorations();
                }
            }
        });

        // The goods list cannot load until this returns, because mClassId is set only here or by a
        // tab tap. If the code is not 200 or the list is empty, no tabs are built and no goods
        // request is sent from this path.
        RequestRetrofit2.getInstance(ApiService.class)
                .getGoodsType(new GoodsTypeEntity(classId))
                .compose(RetrofitUtils.<FFResponse<List<GoodsHomeClassBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsHomeClassBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsHomeClassBean>> response) throws Exception {
                        if (response != null && response.getCode() == 200){
                            mGoodsClassList = response.getData();
                            if (mGoodsClassList != null && mGoodsClassList.size() > 0){
                                // The first sub-category becomes active, matching mTabIndex
                                // starting at 0, so a later tap on the first tab counts as no
                                // change.
                                mClassId = mGoodsClassList.get(0).getId();
                                showTab();
                                loadData(1, true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the type request hides the loading view and shows the
                        // exception message as a toast.
                        hideLoading();
                        Toast.makeText(MallClassActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which refresh replaces and
                // load-more appends to.
                GoodsListBean goodsListBean = mAdapter.getData().get(position);
                String id = goodsListBean.getId();
                Intent intent;
                // Zero integral opens the regular detail screen; any other value opens the
                // score-goods detail. Example: integral 0 goes to GoodsDetailActivity, integral
                // 500 to ScoreGoodsDetailActivity; both receive the id under "goodsId".
                if (goodsListBean.getIntegral() == 0){
                    intent = new Intent(MallClassActivity.this, GoodsDetailActivity.class);
                } else {
                    intent = new Intent(MallClassActivity.this, ScoreGoodsDetailActivity.class);
                }
                intent.putExtra("goodsId", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadMoreConfig() {
        // Skipped when the adapter has not been created yet.
        if (null != mAdapter) {
            //设置加载布局
            mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
            //设置允许加载执行
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            //设置自动加载
            mAdapter.getLoadMoreModule().setAutoLoadMore(true);
            //设置内容不满一页时加载更多
            mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
            // Reaching the end of the list calls onLoadMoreData, which requests pageNum + 1.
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
        // The initial load is the same as a pull-to-refresh: loading view shown, page reset to 1,
        // sequence bumped. mClassId is whatever the type request has set by then, null before it
        // succeeds.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        startLoading();
        pageNum = 1;
        loadData(pageNum, true);
    }

    @Override
    protected void onLoadMoreData() {
        // The page number is advanced before the request is sent; a failed request moves it back.
        pageNum++;
        // Example: with pages 1 and 2 shown, pageNum is 2; this sends page 3, and if it fails
        // pageNum returns to 2 so the next attempt asks for page 3 again.
        loadData(pageNum, false);
    }

    private void showTab(){
        // mIndicator is cleared in onDestroy, so a type response arriving afterwards builds no
        // tabs.
        if (mIndicator == null){
            return;
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (mGoodsClassList != null){
                    return mGoodsClassList.size();
                } else {
                    return 0;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(MallClassActivity.this, R.color.textColor));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(MallClassActivity.this, R.color.global));
                colorTransitionPagerTitleView.setText(mGoodsClassList.get(index).getTypeName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the already-active tab is ignored, so no duplicate reload is
                        // sent.
                        if (MallClassActivity.this.mTabIndex != index){
                            MallClassActivity.this.mTabIndex = index;
                            // settling -> selected -> idle, so the indicator jumps to the tapped tab
                            mIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
                            mIndicator.onPageSelected(index);
                            mIndicator.onPageScrolled(index, 0, 0);
                            mIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                            // Switching tabs keeps the current sort settings; only the class id
                            // and page change before page one reloads as a refresh.
                            mClassId = mGoodsClassList.get(index).getId();
                            pageNum = 1;
                            loadData(1, true);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the line to the title's content width; offset and corner
                // radius are 2dp converted to pixels.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(MallClassActivity.this, 2));
                indicator.setRoundRadius(DpUtil.dp2px(MallClassActivity.this, 2));
                indicator.setColors(ContextCompat.getColor(MallClassActivity.this, R.color.global));
                return indicator;
            }
        });

        mIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // "New" clears both sort directions and icons, so the request goes out with mSaleSort 0
        // and type 1.
        if (id == R.id.btn_new){
            mSaleSort = SORT_NONE;
            mPriceSort = SORT_NONE;
            mIsNew = 1;
            mCurrentType = 1;

            mImgSale.setImageDrawable(mDrawableNone);
            mImgPrice.setImageDrawable(mDrawableNone);

            mBtnNew.setTextColor(mColorSelected);
            mTvSale.setTextColor(mColorNormal);
            mTvPrice.setTextColor(mColorNormal);
        } else if (id == R.id.btn_sale){
            // First press from none gives ascending, then each press flips. Example: NONE, then
            // ASC (up icon), then DESC (down icon), then ASC again.
            if (mSaleSort == SORT_NONE || SORT_DESC == mSaleSort){
                mSaleSort = SORT_ASC;
                mImgSale.setImageDrawable(mDrawableUp);
            } else if (SORT_ASC == mSaleSort){
                mSaleSort = SORT_DESC;
                mImgSale.setImageDrawable(mDrawableDown);
            }
            mPriceSort = SORT_NONE;
            mIsNew = 0;
            mCurrentType = 2;

            mImgPrice.setImageDrawable(mDrawableNone);

            mBtnNew.setTextColor(mColorNormal);
            mTvSale.setTextColor(mColorSelected);
            mTvPrice.setTextColor(mColorNormal);
        } else if (id == R.id.btn_price){
            // Same cycle on mPriceSort, but the direction is also copied into mSaleSort because
            // that is the only direction field the request sends. Example: first press sends
            // mSaleSort 2 with type 3, the second sends 1 with type 3.
            mSaleSort = SORT_NONE;
            if (mPriceSort == SORT_NONE || SORT_DESC == mPriceSort){
                mPriceSort = SORT_ASC;
                mSaleSort = SORT_ASC;
                mImgPrice.setImageDrawable(mDrawableUp);
            } else if (SORT_ASC == mPriceSort){
                mPriceSort = SORT_DESC;
                mSaleSort = SORT_DESC;
                mImgPrice.setImageDrawable(mDrawableDown);
            }
            mIsNew = 0;
            mCurrentType = 3;

            mImgSale.setImageDrawable(mDrawableNone);

            mBtnNew.setTextColor(mColorNormal);
            mTvSale.setTextColor(mColorNormal);
            mTvPrice.setTextColor(mColorSelected);
        }
        // Every button press, including a repeat press of the same button, restarts from page one
        // as a refresh.
        pageNum = 1;
        loadData(1, true);
    }

    /**
     * The pageNum parameter shadows the field, so the error path reaches the field through
     * MallClassActivity.this. Page size is fixed at 20.
     */
    private void loadData(final int pageNum, final boolean isRefresh){
        GoodsListEntity entity = new GoodsListEntity(mClassId, pageNum, 20, "", mSaleSort, mCurrentType);
        // Only refreshes bump the counter; a load-more shares the value of the refresh before it,
        // so starting a refresh makes any in-flight load-more stale too.
        if (isRefresh){
            mRequestSeq++;
        }
        final int requestSeq = mRequestSeq;
        RequestRetrofit2.getInstance(ApiService.class)
                .getGoodsList(entity)
                .compose(RetrofitUtils.<FFResponse<List<GoodsListBean>>>bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsListBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsListBean>> response) throws Exception {
                        // A newer refresh owns the list now; applying this response would mix in
                        // data from another tab or sort order.
                        if (requestSeq != mRequestSeq){
                            return;
                        }
                        if (response != null && response.getCode() == 200){
                            // On a response, the loading view is hidden only when the code is 200.
                            hideLoading();

                            if (isRefresh){
                                refreshFinish();
                                // Replaces the whole list rather than appending.
                                mAdapter.setNewInstance(response.getData());
                            } else {
                                // An empty extra page adds nothing but still completes the
                                // load-more; the hasMore check below may then end it.
                                if (response.getData().size() > 0){
                                    mAdapter.addData(response.getData());
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                            // Paging ends once a successful response, refresh or further page, says
                            // there is no more.
                            if (!response.isHasMore()) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stale failure is ignored entirely, including the page rollback, since
                        // the newer refresh has already reset pageNum to 1.
                        if (requestSeq != mRequestSeq){
                            return;
                        }
                        hideLoading();
                        if (isRefresh){
                            refreshFinish();
                        } else {
                            // Undoes the increment made in onLoadMoreData before marking the
                            // load-more as failed.
                            MallClassActivity.this.pageNum--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cleared before base teardown so showTab's null check stops tab building from a late type
        // response.
        mIndicator = null;
        super.onDestroy();
    }
}
