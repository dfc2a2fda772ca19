/*
 * Shows the buyer's orders as five swipeable tab pages, each backed by its own fragment.
 * initAllMembersView builds the fragments and their tab titles in matching order, gives both lists
 * to an OrderVpAdapter, links the TabLayout to the ViewPager and opens the page named by the "pos"
 * intent extra. Each later page selection asks that page's fragment to reload its data.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.OrderVpAdapter;
import com.fenletia.scoremall.fragments.AllOrderFragment;
import com.fenletia.scoremall.fragments.WaitEvaluateFragment;
import com.fenletia.scoremall.fragments.WaitPayFragment;
import com.fenletia.scoremall.fragments.WaitReceiveGoodsFragment;
import com.fenletia.scoremall.fragments.WaitSendGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class BuyerOrderListActivity extends BaseActivity {

    /**
     * The five fragments are kept in fields so the page-change listener can reach the fragment at
     * each index.
     */
    private AllOrderFragment mAllOrderFragment;
    private WaitPayFragment mWaitPayFragment;
    private WaitSendGoodsFragment mWaitSendGoodsFragment;
    private WaitReceiveGoodsFragment mWaitReceiveGoodsFragment;
    private WaitEvaluateFragment mWaitEvaluateFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("我的订单");

        // Index of the first page to show; it is 0, the first tab, when the caller sends no "pos"
        // extra.
        int pos = getIntent().getIntExtra("pos",0);

        TabLayout tabTitle = findViewById(R.id.tab_title);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // List order is the page order, so it must match tabTitles and the index checks in
        // onPageSelected.
        List<Fragment> fragments = new ArrayList<>();
        mAllOrderFragment = new AllOrderFragment();
        fragments.add(mAllOrderFragment);
        mWaitPayFragment = new WaitPayFragment();
        fragments.add(mWaitPayFragment);
        mWaitSendGoodsFragment = new WaitSendGoodsFragment();
        fragments.add(mWaitSendGoodsFragment);
        mWaitReceiveGoodsFragment = new WaitReceiveGoodsFragment();
        fragments.add(mWaitReceiveGoodsFragment);
        mWaitEvaluateFragment = new WaitEvaluateFragment();
        fragments.add(mWaitEvaluateFragment);

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");

        viewPager.setAdapter(new OrderVpAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabTitle.setupWithViewPager(viewPager);

        // The listener is added after this call, so opening the starting page does not trigger its
        // refresh.
        viewPager.setCurrentItem(pos);
        // A limit of 5 with only five pages keeps every created page alive while switching tabs.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mAllOrderFragment.onRefreshData();
                }else if (position == 1){
                    mWaitPayFragment.onRefreshData();
                }else if (position == 2){
                    mWaitSendGoodsFragment.onRefreshData();
                }else if (position == 3){
                    mWaitReceiveGoodsFragment.onRefreshData();
                }else if (position == 4){
                    mWaitEvaluateFragment.onRefreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
