/*
 * Shows one mall item, identified by the "goodsId" intent extra, and lets the user buy it,
 * favourite it, open its shop or chat with the seller. Setup binds the views and fires two
 * requests: one records the visit, and one fetches the item detail. When the detail arrives, its
 * fields are copied into the shared fields: spec list, postage, shop id, seller chat id and name,
 * and the favourite flag. Those fields fill the price block, the media banner and two tabs
 * (description and comments). The click handler reads the same fields later, so its purchase and
 * chat checks only bite once the detail has loaded.
 */
package com.fenletia.scoremall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.utils.IMKit;
import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.utils.StringUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.GoodsBannerAdapter;
import com.fenletia.scoremall.adapter.GoodsDetailAdapter;
import com.fenletia.scoremall.dialog.GoodsSpec2DialogFragment;
import com.fenletia.scoremall.entity.req.GoodsDetail2Entity;
import com.fenletia.scoremall.entity.req.GoodsIdEntity;
import com.fenletia.scoremall.entity.resp.GoodDetailPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodPhotoDTO;
import com.fenletia.scoremall.entity.resp.GoodsDetailBean;
import com.fenletia.scoremall.entity.resp.NormListDTO;
import com.fenletia.scoremall.fragments.GoodsCommentFragment;
import com.fenletia.scoremall.fragments.GoodsDesFragment;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.fenletia.transfer.utils.WordUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private GoodsBannerAdapter mBannerAdapter;
    private TextView mPageIndex;
    private TextView mTvMoney;
    private TextView mTvOriginPrice;
    private TextView mTvGoodsName;
    private TextView mBtnExchange;
    private TextView mTvGoodsQuality;
    private TextView mTvService;
    private TextView mTvWuliu;
    private ImageView mAvatar;
    private TextView mTvName;
    /**
     * Shop id from the detail response; it stays null until the detail loads, and the shop buttons
     * pass it on as is.
     */
    private String shopId;
    private TextView mTvReduce;
    private String mGoodsId;
    private String mGoodsName;
    /**
     * Spec list from the detail response. Element 0 drives the shown price, and the whole list is
     * handed to the spec dialog.
     */
    private List<NormListDTO> mNormList;
    private ViewPager mVpContent;
    private TabLayout mTbContent;
    private GoodsDetailAdapter myFragmentPagerAdapter;
    /**
     * Current favourite state. It is set from the detail response and flipped only after a
     * favourite request returns code 200, so it picks which request the collect button sends.
     */
    private boolean isCollect;
    private Drawable mUnCollectedDrawable;
    private Drawable mCollectedDrawable;
    private ImageView mImgCollect;
    /**
     * Becomes true after the first non-null detail payload, so any later detail response skips
     * rebuilding the views and adapters.
     */
    private boolean isLoad;
    /**
     * Postage is kept as text because it travels to the spec dialog through a Bundle string.
     */
    private String mPostageVal;
    /**
     * Chat user id of the seller's shop. The click handler compares it with the logged-in user's
     * id to spot the user's own goods.
     */
    private String mChatUserId;
    private String mChatUserName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("商品详情");
        // If the extra is missing this stays null, and both requests below still go out with it.
        mGoodsId = getIntent().getStringExtra("goodsId");
        mPageIndex = findViewById(R.id.page_index);
        mViewPager = findViewById(R.id.view_pager);
        mVpContent = findViewById(R.id.viewPager);
        mTbContent = findViewById(R.id.tb_content);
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
        findViewById(R.id.btn_shop_1).setOnClickListener(this);
        findViewById(R.id.btn_collect).setOnClickListener(this);
        findViewById(R.id.btn_kefu).setOnClickListener(this);
        mImgCollect = findViewById(R.id.img_collect);
        // The two icons share one name but come from different resource types: the mipmap one
        // marks "not collected" and the drawable one marks "collected".
        mUnCollectedDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_shop_collect_0);
        mCollectedDrawable = ContextCompat.getDrawable(this, R.drawable.icon_shop_collect_0);
        // Both requests are asynchronous and independent; neither waits for the other, and the UI
        // fills in only when the detail callback runs.
        getGoodsDetail();
        saveBrowseHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if a detail response was handled, so it is null when loading
        // failed or the screen closed first.
        if (mBannerAdapter != null) {
            mBannerAdapter.release();
        }
    }

    private void saveBrowseHistory() {
        GoodsDetail2Entity goodsDetail2Entity = new GoodsDetail2Entity(mGoodsId, "0");
        // Fire-and-forget visit record: both the response and any error are ignored. The lifecycle
        // binding drops the callback once the activity goes away.
        RequestRetrofit2.getInstance(ApiService.class).saveBrowseHistory(goodsDetail2Entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {

                    @Override
                    public void accept(FFResponse<String> response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void getGoodsDetail() {
        GoodsDetail2Entity entity = new GoodsDetail2Entity(mGoodsId, "0");
        RequestRetrofit2.getInstance(ApiService.class).goodsDetail(entity)
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<GoodsDetailBean>>() {
                    @Override
                    public void accept(FFResponse<GoodsDetailBean> response) throws Exception {
                        // Anything other than code 200, or a null payload, silently leaves the
                        // screen unfilled, with no message and isLoad unchanged.
                        if (response != null && response.getCode() == 200) {
                            if (response.getData() != null) {
                                if (!isLoad) {
                                    List<String> urlList = new ArrayList<>();
                                    // Photo URLs are gathered in server order; an empty or null
                                    // photo list leaves urlList empty and the banner shows only
                                    // what the adapter makes of the video fields.
                                    if (response.getData().getGoodPhoto() != null && response.getData().getGoodPhoto().size() > 0) {
                                        List<GoodPhotoDTO> goodPhotoDTO = response.getData().getGoodPhoto();
                                        for (int i = 0; i < goodPhotoDTO.size(); i++) {
                                            urlList.add(goodPhotoDTO.get(i).getGoodPhoto());
                                        }
                                    }
                                    mPostageVal = String.valueOf(response.getData().getFare());
                                    mNormList = response.getData().getNormList();
                                    if (mNormList != null && mNormList.size() > 0) {
                                        mTvMoney.setText(WordUtil.getString(GoodsDetailActivity.this, R.string.money_symbol) + mNormList.get(0).getGoodPriceNow());
                                        // The flag is OR-ed into the existing paint flags so other
                                        // text flags survive; the original price is struck
                                        // through.
                                        mTvOriginPrice.getPaint().setFlags(mTvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        mTvOriginPrice.setText("原价" + WordUtil.getString(GoodsDetailActivity.this, R.string.money_symbol) + mNormList.get(0).getGoodPrice());
                                    }
                                    mChatUserId = response.getData().getShopChatUserId();
                                    mChatUserName = response.getData().getShopName();
                                    // Any value other than 1, including 0 or an unexpected code,
                                    // counts as not favourited.
                                    isCollect = response.getData().getIsFavorite() == 1;
                                    showCollect(isCollect);
                                    GlideUtil.display(GoodsDetailActivity.this, response.getData().getShopPhoto(), mAvatar);
                                    mTvName.setText(response.getData().getShopName());
                                    if (mNormList != null && mNormList.size() > 0) {
                                        // The saving is original price minus current price of the
                                        // first spec, parsed from strings. For example "99.90" and
                                        // "79.90" give 20.0, shown as "已优惠20.00元". A non-numeric
                                        // price throws here, inside the consumer, which RxJava
                                        // passes on to the error consumer below.
                                        double discount = Double.parseDouble(mNormList.get(0).getGoodPrice()) - Double.parseDouble(mNormList.get(0).getGoodPriceNow());

                                        // A fixed locale keeps the decimal point as "." whatever
                                        // the device language is.
                                        String discountString = String.format(Locale.CHINA, "%.2f", discount);
                                        mTvReduce.setText("已优惠" + discountString + "元");
                                    }
                                    mTvGoodsQuality.setText(response.getData().getShopAverageStar());
                                    mTvService.setText(response.getData().getShopAverageStarService());
                                    mTvWuliu.setText(response.getData().getShopAverageStarLogistic());
                                    shopId = response.getData().getShopId();
                                    mGoodsName = response.getData().getGoodName();
                                    mTvGoodsName.setText(mGoodsName);
                                    // The banner adapter mixes the item video, the video's cover
                                    // image and the photo URLs; page 0 is treated as the video
                                    // page by the listener below.
                                    mBannerAdapter = new GoodsBannerAdapter(GoodsDetailActivity.this, response.getData().getGoodVideo(), response.getData().getGoodVideoImage(), urlList);
                                    // Keeping every photo page alive avoids reloading images while
                                    // swiping. ViewPager raises a value below 1 to its default of
                                    // 1, so an empty list is still fine.
                                    mViewPager.setOffscreenPageLimit(urlList.size());
                                    mViewPager.setAdapter(mBannerAdapter);
                                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Selecting page 0 resumes the video and selecting any
                                            // other page pauses it, so playback follows what is on
                                            // screen.
                                            if (mBannerAdapter != null) {
                                                if (position == 0) {
                                                    mBannerAdapter.resumePlayVideo();
                                                } else {
                                                    mBannerAdapter.pausePlayVideo();
                                                }
                                                if (mPageIndex != null) {
                                                    // The index is 1-based over the adapter's count, so
                                                    // selecting position 1 of 3 pages shows "2/3".
                                                    mPageIndex.setText(StringUtil.concat(String.valueOf(position + 1), "/", String.valueOf(mBannerAdapter.getCount())));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                    if (mPageIndex != null) {
                                        // Set once here because onPageSelected does not fire for
                                        // the first page shown after setAdapter.
                                        mPageIndex.setText(StringUtil.concat("1/", String.valueOf(mBannerAdapter.getCount())));
                                    }
                                    // Detail photos are copied into a fresh list, empty when the
                                    // server sends none, so the description fragment never
                                    // receives null.
                                    List<GoodDetailPhotoDTO> swiperViewData = new ArrayList<>();
                                    if (response.getData().getGoodDetailPhoto() != null && response.getData().getGoodDetailPhoto().size() > 0) {
                                        swiperViewData.addAll(response.getData().getGoodDetailPhoto());
                                    }
                                    List<Fragment> list = new ArrayList<>();
                                    // The fragments get their data through setters before being
                                    // attached, so they must read it when their views are created,
                                    // not from arguments.
                                    GoodsDesFragment goodsDesFragment = new GoodsDesFragment();
                                    goodsDesFragment.setUrlList(swiperViewData);
                                    goodsDesFragment.setGoodsDes(response.getData().getGoodDetail());
                                    goodsDesFragment.setGoodsSale(response.getData().getGoodHandle());
                                    list.add(goodsDesFragment);
                                    GoodsCommentFragment commentFragment = new GoodsCommentFragment();
                                    // The comment tab uses the id from the response rather than
                                    // the intent extra mGoodsId.
                                    commentFragment.setGoodsId(String.valueOf(response.getData().getId()));
                                    list.add(commentFragment);
                                    List<String> titlelist = new ArrayList<>(); //页卡标题集合
                                    titlelist.add("商品说明");  //添加页卡
                                    // The comment count is baked into the title once; for example
                                    // 12 comments gives "商品评价(12)", and it is not refreshed
                                    // afterwards.
                                    titlelist.add("商品评价(" + response.getData().getCommentNum() + ")");  //添加页卡

                                    myFragmentPagerAdapter = new GoodsDetailAdapter(getSupportFragmentManager(), list, titlelist);
                                    mVpContent.setAdapter(myFragmentPagerAdapter);
                                    // TabLayout builds its tabs from the adapter's page titles, so
                                    // titlelist must stay in the same order as the fragment list.
                                    mTbContent.setupWithViewPager(mVpContent);
                                }
                                // Set inside the non-null payload branch only, so a failed or
                                // empty response leaves a later retry free to fill the screen.
                                isLoad = true;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are shown to the user as a short message, and isLoad stays false.
                        throwable.getMessage();
                        ToastUtils.show(GoodsDetailActivity.this, "商品详情加载失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The user is read once for every branch; the shop buttons work without login, while the
        // other branches send a logged-out user to TokenUtil.isLogin and stop there.
        User user = TokenUtil.getUserInfo(this);
        if (id == R.id.btn_exchange) {
            if (user == null) {
                TokenUtil.isLogin(this);
                return;
            }
            // The own-goods check is skipped while mChatUserId is still empty, i.e. before the
            // detail loads; at that point mNormList is also null, so the spec check below stops
            // the purchase anyway.
            if (!TextUtils.isEmpty(mChatUserId) && mChatUserId.equals(String.valueOf(user.getId()))) {
                ToastUtils.show(GoodsDetailActivity.this, "不能购买自己的商品");
                return;
            }
            if (mNormList == null || mNormList.size() == 0) {
                ToastUtils.show(GoodsDetailActivity.this, "该商品没有规格");
                return;
            }
            // The dialog gets the name and postage as Bundle arguments and the spec list through a
            // setter; it is shown under a fixed tag in the activity's fragment manager.
            GoodsSpec2DialogFragment fragment = new GoodsSpec2DialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("goodsName", mGoodsName);
            bundle.putString("goodsPostage", mPostageVal);
            fragment.setSpecList(mNormList);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "GoodsSpecDialogFragment");
        } else if (id == R.id.btn_shop || id == R.id.btn_shop_1) {
            // Both shop buttons open the same shop page; a null shopId is passed through
            // unchecked.
            Intent intent = new Intent(this, ShopHomeActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        } else if (id == R.id.btn_collect) {
            if (user == null) {
                TokenUtil.isLogin(this);
                return;
            }
            if (!TextUtils.isEmpty(mChatUserId) && mChatUserId.equals(String.valueOf(user.getId()))) {
                ToastUtils.show(GoodsDetailActivity.this, "不能收藏自己的商品");
                return;
            }
            // The request chosen depends on the last known state. The icon changes only when that
            // request succeeds, so a failure leaves both the flag and the icon as they were.
            if (isCollect) {
                delCollect();
            } else {
                addCollect();
            }
        } else if (id == R.id.btn_kefu) {
            if (user == null) {
                TokenUtil.isLogin(this);
                return;
            }
            if (!TextUtils.isEmpty(mChatUserId) && mChatUserId.equals(String.valueOf(user.getId()))) {
                ToastUtils.show(GoodsDetailActivity.this, "不能和自己的聊天");
                return;
            }
            // Chat opens only when both the seller's id and name are known; otherwise the click
            // does nothing, with no message.
            if (!TextUtils.isEmpty(mChatUserId) && !TextUtils.isEmpty(mChatUserName)) {
                IMKit.getInstance().startChatActivity(mChatUserId, mChatUserName, false);
            }
        }
    }

    /**
     * 收藏
     */
    private void addCollect() {
        // On code 200 the flag and icon switch to "collected". Any other code, or a network error,
        // is dropped silently.
        RequestRetrofit2.getInstance(ApiService.class).addFavorite(new GoodsIdEntity(mGoodsId))
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {

                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            isCollect = true;
                            showCollect(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void delCollect() {
        // This mirrors addCollect: on code 200 the flag and icon go back to "not collected", and
        // failures are ignored.
        RequestRetrofit2.getInstance(ApiService.class).delFavorite(new GoodsIdEntity(mGoodsId))
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<String>>() {

                    @Override
                    public void accept(FFResponse<String> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            isCollect = false;
                            showCollect(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * True shows mCollectedDrawable and false shows mUnCollectedDrawable. Calls made before the view is bound do
     * nothing.
     */
    private void showCollect(boolean collect) {
        if (mImgCollect != null) {
            mImgCollect.setImageDrawable(collect ? mCollectedDrawable : mUnCollectedDrawable);
        }
    }
}
