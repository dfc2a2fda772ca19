/*
 * Loads the goods categories once from the server and shows them as a vertical tab strip beside a
 * swipeable ViewPager2, with one page per category. initAllMembersView binds the two views and
 * then starts the request. The success callback builds a title list and a fragment list in the
 * server's order, installs the pager adapter, links selection both ways and then attaches the tab
 * adapter. The request is composed with RetrofitUtils.bindLifeCircleActivity(this). A thrown error
 * only logs and shows a toast.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.entity.resp.GoodsClassifyBean;
import com.fenletia.scoremall.fragments.CommonGoodsFragment;
import com.fenletia.scoremall.http.ApiService;
import com.fenletia.transfer.https.RetrofitUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 商品分类
 */

public class GoodsClassifyActivity extends BaseActivity {

    /**
     * Tab i of this strip stands for page i of mVp, because both are filled from the same loop.
     */
    private VerticalTabLayout mVtl;
    private ViewPager2 mVp;

    @Override
    public int getContentViewId() {
        // This layout must contain the tab_layout and vp ids looked up in initAllMembersView.
        return R.layout.activity_goods_classify;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("商品分类");
        mVtl = findViewById(R.id.tab_layout);
        mVp = findViewById(R.id.vp);
        // Runs after both findViewById calls because the response callback uses mVtl and mVp
        // directly.
        getClassify();
    }

    /**
     * 查询商品分类
     */
    private void getClassify() {
        RequestRetrofit2.getInstance(ApiService.class).getGoodsClassify()
                .compose(RetrofitUtils.bindLifeCircleActivity(this))
                .subscribe(new Consumer<FFResponse<List<GoodsClassifyBean>>>() {
                    @Override
                    public void accept(FFResponse<List<GoodsClassifyBean>> response) throws Exception {
                        // A null response, a code other than 200, or a null or empty list leaves
                        // the screen blank with no message. Only a thrown error reaches the toast
                        // below.
                        if (response != null && response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            List<String> mTitleList = new ArrayList<>();
                            List<Fragment> mFragments = new ArrayList<>();

                            // The title and the fragment are added in the same pass, so
                            // mTitleList.get(i) labels mFragments.get(i). For example, a
                            // three-item response gives three tabs and three pages.
                            for (int i = 0; i < response.getData().size(); i++) {
                                GoodsClassifyBean bean = response.getData().get(i);
                                mTitleList.add(bean.getTypeName());

                                CommonGoodsFragment fragment = new CommonGoodsFragment();
                                Bundle bundle = new Bundle();
                                // Each page learns which category to show only through this
                                // goodsClassifyCode argument, set before the fragment is handed to
                                // the adapter.
                                bundle.putString("goodsClassifyCode", bean.getCode());
                                fragment.setArguments(bundle);
                                mFragments.add(fragment);
                            }

                            // The page count equals the number of categories, and createFragment
                            // returns the instance built above for each position rather than
                            // creating a new one.
                            FragmentStateAdapter adapter = new FragmentStateAdapter(GoodsClassifyActivity.this) {
                                @Override
                                public int getItemCount() {
                                    return mFragments.size();
                                }

                                @Override
                                public Fragment createFragment(int position) {
                                    return mFragments.get(position);
                                }
                            };

                            mVp.setAdapter(adapter);
                            // A swipe on the pager moves the tab highlight to the same index.
                            mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    mVtl.setTabSelected(position);
                                }
                            });

                            // A tab tap moves the pager to the same index. A tap on the tab that
                            // is already selected does nothing.
                            mVtl.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabView tab, int position) {
                                    mVp.setCurrentItem(position);
                                }

                                @Override
                                public void onTabReselected(TabView tab, int position) {

                                }
                            });

                            TabAdapter mTabAdapter = new TabAdapter() {
                                @Override
                                public int getCount() {
                                    return mTitleList.size();
                                }

                                @Override
                                public ITabView.TabTitle getTitle(int position) {
                                    // The same colour is passed for both arguments of
                                    // setTextColor, so every tab's text uses one colour at size
                                    // 14.
                                    return new ITabView.TabTitle.Builder()
                                            .setContent(mTitleList.get(position))
                                            .setTextColor(ContextCompat.getColor(GoodsClassifyActivity.this, R.color.v_tablayout), ContextCompat.getColor(GoodsClassifyActivity.this, R.color.v_tablayout))
                                            .setTextSize(14)
                                            .build();
                                }

                                @Override
                                public int getBackground(int position) {
                                    // Every tab gets 0 as its background and null for its icon and
                                    // badge, so each tab shows only its title.
                                    return 0;
                                }

                                @Override
                                public ITabView.TabIcon getIcon(int position) {
                                    return null;
                                }

                                @Override
                                public ITabView.TabBadge getBadge(int position) {
                                    return null;
                                }
                            };
                            // The tab adapter is attached after the pager adapter and both
                            // listeners, so the tab list is built from the finished mTitleList.
                            mVtl.setTabAdapter(mTabAdapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is logged with its throwable, and the user sees only a short
                        // toast. The views stay empty.
                        Log.e("GoodsClassifyActivity", "getGoodsClassify failed", throwable);
                        Toast.makeText(GoodsClassifyActivity.this, "商品分类加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
