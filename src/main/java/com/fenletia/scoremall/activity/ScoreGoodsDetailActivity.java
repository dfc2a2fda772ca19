/*
 * Shows one points-mall item whose id comes from the launching intent's "goodsId" extra. The item
 * id is sent in two requests, each composed with RetrofitUtils.bindLifeCircleActivity: one records
 * a browse entry and one fetches the detail. The first successful detail response fills the price
 * block, shop block, media banner and a three-tab pager. It also caches the spec list, postage,
 * item name, shop id and the points-sufficiency flag in fields. onClick later reads those fields
 * to open the spec dialog, the task center or the shop home page. The banner adapter is released
 * in onDestroy.
 */
package com.fenletia.scoremall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.GoodsBannerAdapter;
import com.fenletia.scoremall.adapter.GoodsDetailAdapter;
import com.fenletia.scoremall.dialog.GoodsSpecDialogFragment;
import com.fenletia.scoremall.entity.req.GoodsDetail2Entity;
import com.fenletia.scoremall.entity.resp.GoodDetailPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodsDetailBean;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.scoremall.fragments.ExchangeRuleFragment;
import com.fenletia.scoremall.fragments.GoodsCommentFragment;
import com.fenletia.scoremall.fragments.GoodsDesFragment;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScoreGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "goodsId" extra and sent with "1" in both requests; it stays null if the
     * launcher did not supply the extra.
     */
    private String mGoodsId;
    private TextView mBtnExchange;
    private ViewPager mVpContent;
    private TabLayout mTbContent;
    private GoodsDetailAdapter myFragmentPagerAdapter;
    /**
     * Becomes true after the first response that passes the code and data checks, so the
     * view-building block runs at most once; nothing resets it.
     */
    private boolean isLoad;
    private TextView mTvScore;
    private TextView mTvMoney;
    private TextView mTvGoodsName;
    private ViewPager mViewPager;
    private TextView mPageIndex;
    private GoodsBannerAdapter mBannerAdapter;
    private TextView mTvOriginPrice;
    private TextView mTvGoodsQuality;
    private TextView mTvService;
    private TextView mTvWuliu;
    private ImageView mAvatar;
    private TextView mTvName;
    private String shopId;

    private TextView mTvReduce;

    /**
     * Null until the detail arrives. Its first entry drives the shown prices and discount, and the
     * whole list is handed to the spec dialog.
     */
    private List<NormListDTO> mNormList;

    /**
     * Defaults to false, so a tap on the exchange button before the detail loads opens the task
     * center.
     */
    private boolean isEnough;

    private String mGoodsName;

    /**
     * The detail's fare string, forwarded to the spec dialog under "goodsPostage".
     */
    private String mPostageVal;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("商品详情");
        mGoodsId = getIntent().getStringExtra("goodsId");
        Log.w("商品详情", "商品详情: " + mGoodsId);
        mPageIndex = findViewById(R.id.page_index);
        mViewPager = findViewById(R.id.view_pager);
        mVpContent = findViewById(R.id.viewPager);
        mTbContent = findViewById(R.id.tb_content);
        mTvScore = findViewById(R.id.tv_score);
        mTvMoney = findViewById(R.id.tv_money);
        mTvOriginPrice = findViewById(R.id.tv_origin_price);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mBtnExchange = findViewById(R.id.btn_exchange);
        mBtnExchange.setOnClickListener(this);
        mTvGoodsQuality = findViewById(R.id.goods_quality);
        mTvService = findViewById(R.id.taidu_fuwu);
        mTvWuliu = findViewById(R.id.taidu_wuliu);
        mAvatar = findViewById(R.id.avatar);
        mTvName = findViewById(R.id.name);
        mTvReduce = findViewById(R.id.tv_reduce);

        findViewById(R.id.btn_shop).setOnClickListener(this);
        // Both requests read mGoodsId, so they must run after it is taken from the intent above.
        getGoodsDetail();
        saveBrowseHistory();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_score_goods_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is only created once a detail response succeeds, so it is still null if
        // loading failed or the page closed early.
        if (mBannerAdapter != null) {
            mBannerAdapter.release();
        }
    }

    /**
     * 保存浏览历史
     */
    private void saveBrowseHistory() {
        // Both the result and any error are ignored, so a failed history save never affects the
        // page.
        GoodsDetail2Entity entity = new GoodsDetail2Entity(mGoodsId, "1");
        RequestRetrofit2.getInstance(ApiService.class).saveBrowseHistory(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(ScoreGoodsDetailActivity.this)).subscribe(new Consumer<FFResponse<String>>() {
            @Override
            public void accept(FFResponse<String> stringFFResponse) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void getGoodsDetail() {
        GoodsDetail2Entity entity = new GoodsDetail2Entity(mGoodsId, "1");
        RequestRetrofit2.getInstance(ApiService.class).goodsDetail(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(ScoreGoodsDetailActivity.this))
                .subscribe(new Consumer<FFResponse<GoodsDetailBean>>() {
                    @Override
                    public void accept(FFResponse<GoodsDetailBean> response) throws Exception {
                        // A non-200 code or missing data returns silently. isLoad and the exchange
                        // button are left untouched here, unlike in the error consumer below.
                        if (response == null || response.getCode() != 200 || response.getData() == null) {
                            return;
                        }

                        if (!isLoad) {
                            List<String> urlList = new ArrayList<>();
                            // Collects each photo's URL in response order; with no photos the
                            // banner gets an empty URL list.
                            if (response.getData().getGoodPhoto() != null && response.getData().getGoodPhoto().size() > 0) {
                                List<GoodPhotoDTO> goodPhoto = response.getData().getGoodPhoto();
                                for (int i = 0; i < goodPhoto.size(); i++) {
                                    urlList.add(goodPhoto.get(i).getGoodPhoto());
                                }
                            }

                            mPostageVal = response.getData().getFare();
                            mNormList = response.getData().getNormList();
                            if (mNormList != null && mNormList.size() > 0) {
                                mTvScore.setText(mNormList.get(0).getGoodIntegral());
                                mTvMoney.setText(WordUtil.getString(ScoreGoodsDetailActivity.this, R.string.money_symbol) + mNormList.get(0).getGoodPriceNow());
                                // ORs in the strike-through flag so the paint's other flags are
                                // kept.
                                mTvOriginPrice.getPaint().setFlags(mTvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                mTvOriginPrice.setText("原价" + WordUtil.getString(ScoreGoodsDetailActivity.this, R.string.money_symbol) + mNormList.get(0).getGoodPrice());
                            }

                            GlideUtil.display(ScoreGoodsDetailActivity.this, response.getData().getShopPhoto(), mAvatar);
                            mTvName.setText(response.getData().getShopName());
                            if (mNormList != null && mNormList.size() > 0) {
                                // Example: goodPrice "59.90" and goodPriceNow "19.90" give 40.0,
                                // shown as "40.00". A price string that does not parse throws
                                // inside this consumer, and RxJava then routes the exception to
                                // the error consumer, which disables the button.
                                double discount = Double.parseDouble(mNormList.get(0).getGoodPrice()) - Double.parseDouble(mNormList.get(0).getGoodPriceNow());
                                // Locale.CHINA keeps the decimal separator a dot whatever the
                                // device locale is.
                                String discountString = String.format(Locale.CHINA, "%.2f", discount);
                                mTvReduce.setText("积分可抵" + discountString + "元起");
                            }

                            mTvGoodsQuality.setText(response.getData().getShopAverageStar());
                            mTvService.setText(response.getData().getShopAverageStarService());
                            mTvWuliu.setText(response.getData().getShopAverageStarLogistic());

                            shopId = response.getData().getShopId();

                            isEnough = response.getData().isUserIntegralIsEnough();
                            // Only the label changes here; onClick branches on isEnough itself.
                            if (isEnough) {
                                mBtnExchange.setText(WordUtil.getString(ScoreGoodsDetailActivity.this, R.string.exchange));
                            } else {
                                mBtnExchange.setText(WordUtil.getString(ScoreGoodsDetailActivity.this, R.string.not_exchange));
                            }
                            mGoodsName = response.getData().getGoodName();
                            mTvGoodsName.setText(mGoodsName);
                            mBannerAdapter = new GoodsBannerAdapter(ScoreGoodsDetailActivity.this, response.getData().getGoodVideo(), response.getData().getGoodVideoImage(), urlList);
                            // The limit equals the number of photo URLs. ViewPager raises a value
                            // below 1 to 1, so an empty photo list still works.
                            mViewPager.setOffscreenPageLimit(urlList.size());
                            mViewPager.setAdapter(mBannerAdapter);
                            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Position 0 resumes playback and any other page pauses it, so
                                    // playback only runs while the first page is shown.
                                    if (mBannerAdapter != null) {
                                        // the first page holds the video
                                        if (position == 0) {
                                            mBannerAdapter.resumePlayVideo();
                                        } else {
                                            mBannerAdapter.pausePlayVideo();
                                        }
                                        if (mPageIndex != null) {
                                            // position is zero-based: the third of four pages
                                            // shows "3/4".
                                            mPageIndex.setText(StringUtil.concat(String.valueOf(position + 1), "/", String.valueOf(mBannerAdapter.getCount())));
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                            // onPageSelected does not fire for the page shown on attach, so the
                            // initial "1/N" is set by hand.
                            if (mPageIndex != null) {
                                mPageIndex.setText(StringUtil.concat("1/", String.valueOf(mBannerAdapter.getCount())));
                            }

                            // A fresh list ensures the description fragment receives an empty list
                            // rather than null when there are no detail photos.
                            List<GoodDetailPhotoDTO> goodDetailPhoto = new ArrayList<>();

                            if (response.getData().getGoodDetailPhoto() != null && response.getData().getGoodDetailPhoto().size() > 0) {
                                goodDetailPhoto.addAll(response.getData().getGoodDetailPhoto());
                            }

                            // Fragment order must match mTitles order: description, comments,
                            // exchange rules.
                            List<Fragment> list = new ArrayList<>();
                            GoodsDesFragment goodsDesFragment = new GoodsDesFragment();
                            goodsDesFragment.setUrlList(goodDetailPhoto);
                            goodsDesFragment.setGoodsDes(response.getData().getGoodDetail());
                            goodsDesFragment.setGoodsSale(response.getData().getGoodHandle());
                            list.add(goodsDesFragment);
                            GoodsCommentFragment goodsCommentFragment = new GoodsCommentFragment();
                            // The comments tab is keyed by the id in the response data, not by
                            // mGoodsId.
                            goodsCommentFragment.setGoodsId(String.valueOf(response.getData().getId()));
                            list.add(goodsCommentFragment);
                            ExchangeRuleFragment exchangeRuleFragment = new ExchangeRuleFragment();
                            exchangeRuleFragment.setExchangeRule(response.getData().getGoodRule());
                            list.add(exchangeRuleFragment);

                            List<String> mTitles = new ArrayList<>();
                            mTitles.add("商品说明");
                            // The comment count is embedded in the label, e.g. 12 gives
                            // "商品评价(12)".
                            mTitles.add("商品评价(" + response.getData().getCommentNum() + ")");
                            mTitles.add("兑换规则");

                            myFragmentPagerAdapter = new GoodsDetailAdapter(getSupportFragmentManager(), list, mTitles);
                            mVpContent.setAdapter(myFragmentPagerAdapter);
                            // The tabs take their labels from the adapter's page titles, which is
                            // why the adapter must be set first.
                            mTbContent.setupWithViewPager(mVpContent);
                        }

                        // This line is reached only after the checks above pass, so a rejected
                        // response leaves the block available for a later one.
                        isLoad = true;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the exchange button is disabled; the shop button still works with
                        // whatever shopId holds.
                        mBtnExchange.setEnabled(false);
                        ToastUtils.show(ScoreGoodsDetailActivity.this, "商品详情加载失败");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_exchange) {
            // Check order: with too few points the user always goes to the task center, even when
            // there is no spec list. With enough points, an empty spec list shows a toast instead
            // of the dialog.
            if (isEnough) {
                if (mNormList == null || mNormList.size() == 0) {
                    ToastUtils.show(ScoreGoodsDetailActivity.this, "该商品没有规格");
                    return;
                }

                GoodsSpecDialogFragment goodsSpecDialogFragment = new GoodsSpecDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("goodsName", mGoodsName);
                bundle.putString("goodsPostage", mPostageVal);
                goodsSpecDialogFragment.setSpecList(mNormList);
                goodsSpecDialogFragment.setArguments(bundle);
                goodsSpecDialogFragment.show(getSupportFragmentManager(), "GoodsSpecDialogFragment");
            } else {
                Intent intent = new Intent();
                // The target is named by a class-name string within this app's package, so a
                // renamed or missing class fails only at runtime.
                intent.setClassName(this, "com.fenletia.petscore.activity.TaskCenterActivity");
                startActivity(intent);
            }
        } else if (id == R.id.btn_shop) {
            Intent intent = new Intent(this, ShopHomeActivity.class);
            // shopId is null until the detail has loaded and is passed on as it is.
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }
    }
}
