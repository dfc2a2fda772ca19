/*
 * Points-mall home screen. It shows the user's points from the "myScoreNum" extra and starts two
 * requests: one for carousel entries and one for goods categories. Carousel entries are split by
 * ad type between two Banner widgets, and the goods-type entries are kept so a banner tap can open
 * that item's detail page. Each category becomes a CommonGoodsFragment tab. The buttons open the
 * task center, the points detail page, the order list or the category screen.
 */
package com.fenletia.scoremall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.utils.GlideUtil;
import com.fenletia.common.widget.DrawableTextView;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.GoodsClassifyAdapter;
import com.fenletia.scoremall.entity.resp.GoodsBannerBean;
import com.fenletia.scoremall.entity.resp.GoodsClassifyBean;
import com.fenletia.scoremall.fragments.CommonGoodsFragment;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ScoreMallActivity extends BaseActivity implements View.OnClickListener {

    private Banner mGoodsBanner;

    private Banner mAdBanner;
    private TabLayout mTlGoodsClassify;
    private ViewPager mVpGoodsClassify;
    private GoodsClassifyAdapter mVpAdapter;
    /**
     * Holds only adType 1 entries, in the same order as the URLs given to mGoodsBanner, so a
     * banner click position indexes straight into it. It stays null until a non-empty banner
     * response arrives.
     */
    private List<GoodsBannerBean> mListBannerBean;
    private DrawableTextView mBtnScore;
    private String myScoreNum;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("积分商城");
        myScoreNum = getIntent().getStringExtra("myScoreNum");
        mTlGoodsClassify = findViewById(R.id.tl);
        mVpGoodsClassify = findViewById(R.id.viewPager);
        findViewById(R.id.btn_get_score).setOnClickListener(this);
        mBtnScore = findViewById(R.id.btn_score);
        mBtnScore.setOnClickListener(this);
        mBtnScore.setText("积分 " + myScoreNum);
        findViewById(R.id.btn_exchange_record).setOnClickListener(this);
        findViewById(R.id.btn_classify).setOnClickListener(this);

        mGoodsBanner = findViewById(R.id.banner);
        mAdBanner = findViewById(R.id.banner2);
        // Both loaders cast the path to String, so the image lists handed to the banners must
        // contain URL strings.
        mGoodsBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                String str = (String) path;
                GlideUtil.display(context, str, imageView);
            }
        });
        mAdBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                String str = (String) path;
                GlideUtil.display(context, str, imageView);
            }
        });
        // Both requests are asynchronous. The click listener set afterwards reads mListBannerBean,
        // which is filled only when the banner response arrives.
        getBannerList();
        getClassify();

        mGoodsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position lines up with this list because both were filled in the same
                // loop.
                GoodsBannerBean bean = mListBannerBean.get(position);
                if (bean != null) {
                    Intent intent = new Intent(ScoreMallActivity.this, ScoreGoodsDetailActivity.class);
                    intent.putExtra("goodsId", bean.getGoodId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_score_mall;
    }

    private void getBannerList() {
        RequestRetrofit2.getInstance(ApiService.class).getGoodsBanner()
                .compose(RetrofitUtils.bindLifeCircleActivity(ScoreMallActivity.this))
                .subscribe(new Consumer<FFResponse<List<GoodsBannerBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsBannerBean>> response) throws Exception {
                        // An empty list returns early as well: neither carousel is given images or
                        // started, and any earlier mListBannerBean content is kept.
                        if (response == null || response.getCode() != 200 || response.getData() == null || response.getData().size() <= 0) {
                            return;
                        }

                        List<String> mBanners = new ArrayList<>();
                        List<String> mAds = new ArrayList<>();
                        if (mListBannerBean == null) {
                            mListBannerBean = new ArrayList<>();
                        }
                        // Cleared so a repeated response replaces the entries instead of appending
                        // to them.
                        mListBannerBean.clear();
                        // adType 1 goes to the goods banner, 2 to the ad banner
                        for (int i = 0; i < response.getData().size(); i++) {
                            GoodsBannerBean bean = response.getData().get(i);
                            // Example: entries with types [1, 2, 1] put entries 0 and 2 in the
                            // goods banner and mListBannerBean, and entry 1 in the ad banner. Any
                            // other type is dropped.
                            if (bean.getAdType() == 1) {
                                mBanners.add(bean.getUrl());
                                mListBannerBean.add(bean);
                            } else if (bean.getAdType() == 2) {
                                mAds.add(bean.getUrl());
                            }
                        }

                        // Returning here also skips the ad banner, so the ad banner only starts
                        // when the goods banner exists.
                        if (mGoodsBanner == null) {
                            return;
                        }
                        mGoodsBanner.setImages(mBanners);
                        mGoodsBanner.start();

                        if (mAdBanner == null) {
                            return;
                        }
                        mAdBanner.setImages(mAds);
                        mAdBanner.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The message is read but not used, so a failed request leaves both
                        // carousels empty without notice.
                        throwable.getMessage();
                    }
                });
    }

    private void getClassify() {
        RequestRetrofit2.getInstance(ApiService.class).getGoodsClassify()
                .compose(RetrofitUtils.bindLifeCircleActivity(ScoreMallActivity.this))
                .subscribe(new Consumer<FFResponse<List<GoodsClassifyBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsClassifyBean>> response) throws Exception {
                        // With no categories, no adapter is set and the pager shows no tabs.
                        if (response == null || response.getCode() != 200 || response.getData() == null || response.getData().size() <= 0) {
                            return;
                        }

                        List<String> mTitles = new ArrayList<>();
                        List<Fragment> list = new ArrayList<>();
                        // One fragment per category in response order, each given the category
                        // code under "goodsClassifyCode". Titles are built in a parallel list with
                        // the same indices.
                        for (int i = 0; i < response.getData().size(); i++) {
                            GoodsClassifyBean bean = response.getData().get(i);
                            mTitles.add(bean.getTypeName());
                            CommonGoodsFragment goodsFragment = new CommonGoodsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsClassifyCode", bean.getCode());
                            goodsFragment.setArguments(bundle);
                            list.add(goodsFragment);
                        }

                        mVpAdapter = new GoodsClassifyAdapter(getSupportFragmentManager(), list, mTitles);
                        mVpGoodsClassify.setAdapter(mVpAdapter);
                        mTlGoodsClassify.setupWithViewPager(mVpGoodsClassify);
                    }
                }, new Consumer<Throwable>() {
                    // A failed category request is ignored and leaves the pager empty.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The task center and points detail screens are opened by class-name strings in this app's
        // package, so they are resolved only at runtime.
        if (id == R.id.btn_get_score) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.fenletia.petscore.activity.TaskCenterActivity");
            startActivity(intent);
        } else if (id == R.id.btn_score) {
            Intent intent1 = new Intent();
            intent1.setClassName(this, "com.fenletia.petscore.activity.ScoreDetailActivity");
            startActivity(intent1);
        } else if (id == R.id.btn_exchange_record) {
            startActivity(new Intent(ScoreMallActivity.this, MyOrderActivity.class));
        } else if (id == R.id.btn_classify) {
            startActivity(new Intent(ScoreMallActivity.this, GoodsClassifyActivity.class));
        }
    }
}
