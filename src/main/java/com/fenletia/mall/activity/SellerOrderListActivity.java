/*
 * Shows the seller's orders in nine tabs, one fragment per order state, and opens on the tab whose
 * position is passed to forward as "mallOrderIndex". Fragments and titles are paired by list
 * position, so both lists must change together.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.mall.R;
import com.fenletia.mall.fragment.SellerOrderAllFragment;
import com.fenletia.mall.fragment.SellerOrderAllRefundFragment;
import com.fenletia.mall.fragment.SellerOrderClosedFragment;
import com.fenletia.mall.fragment.SellerOrderCommentFragment;
import com.fenletia.mall.fragment.SellerOrderFinishFragment;
import com.fenletia.mall.fragment.SellerOrderPayFragment;
import com.fenletia.mall.fragment.SellerOrderReceiveFragment;
import com.fenletia.mall.fragment.SellerOrderRefundFragment;
import com.fenletia.mall.fragment.SellerOrderSendFragment;
import com.fenletia.scoremall.adapter.OrderVpAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's orders, one tab per state; "mallOrderIndex" picks the tab to open on.
 */
public class SellerOrderListActivity extends BaseActivity {

    public static void forward(Context context, int index) {
        Intent intent = new Intent(context, SellerOrderListActivity.class);
        intent.putExtra("mallOrderIndex", index);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_order_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("订单管理");
        // Without the extra, the list opens on 0, the 全部 tab; positions run from 0 (全部) through 8
        // (已关闭) in the order added below.
        int index = getIntent().getIntExtra("mallOrderIndex", 0);
        TabLayout tabTitle = findViewById(R.id.tab_title);
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment sits at the same index as its title in tabTitles; for example, index 2
        // holds SellerOrderSendFragment and 待发货.
        fragments.add(new SellerOrderAllFragment());
        fragments.add(new SellerOrderPayFragment());
        fragments.add(new SellerOrderSendFragment());
        fragments.add(new SellerOrderReceiveFragment());
        fragments.add(new SellerOrderCommentFragment());
        fragments.add(new SellerOrderFinishFragment());
        fragments.add(new SellerOrderRefundFragment());
        fragments.add(new SellerOrderAllRefundFragment());
        fragments.add(new SellerOrderClosedFragment());
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        tabTitles.add("已完成");
        tabTitles.add("退款中");
        tabTitles.add("已退款");
        tabTitles.add("已关闭");
        viewPager.setAdapter(new OrderVpAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of 9 keeps every tab's fragment alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabTitle.setupWithViewPager(viewPager);
        // ViewPager clamps an index outside 0 to 8 to the nearest tab.
        viewPager.setCurrentItem(index);
    }
}
