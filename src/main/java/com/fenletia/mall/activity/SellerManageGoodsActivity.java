/*
 * Hosts the seller's goods in three tabs (on sale, under review and off shelf) and opens
 * SellerAddGoodsActivity with no goods for adding one. The activity registers with EventBus after
 * building the tabs and unregisters in onDestroy. XiaJiaEvent refreshes the off-shelf tab and
 * ShangJiaEvent refreshes the on-sale tab, so an item moved in one list appears in the other
 * without a manual reload.
 */
package com.fenletia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenletia.common.activity.BaseActivity;
import com.fenletia.mall.R;
import com.fenletia.mall.event.ShangJiaEvent;
import com.fenletia.mall.event.XiaJiaEvent;
import com.fenletia.mall.fragment.SellerShenHeFragment;
import com.fenletia.mall.fragment.SellerXiaJiaFragment;
import com.fenletia.mall.fragment.SellerZaiShouFragment;
import com.fenletia.scoremall.adapter.OrderVpAdapter;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理: the seller's goods on sale, under review and off shelf, and the way to add one. A goods
 * item taken off or put back on shelf in one tab shows up in the other at once.
 */
public class SellerManageGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held as fields so the event handlers can reach the two lists that goods move between; the
     * review tab needs no such reference.
     */
    private SellerZaiShouFragment mZaiShouFragment;
    private SellerXiaJiaFragment mXiaJiaFragment;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SellerManageGoodsActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_manage_goods;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("商品管理");
        TabLayout tabTitle = findViewById(R.id.tab_title);
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        mZaiShouFragment = new SellerZaiShouFragment();
        mXiaJiaFragment = new SellerXiaJiaFragment();
        fragments.add(mZaiShouFragment);
        fragments.add(new SellerShenHeFragment());
        fragments.add(mXiaJiaFragment);
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("在售");
        tabTitles.add("待审核");
        tabTitles.add("已下架");
        viewPager.setAdapter(new OrderVpAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of 3, the tab count, keeps every fragment alive while switching tabs, so the
        // handlers refresh lists that stay in memory.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabTitle.setupWithViewPager(viewPager);
        findViewById(R.id.btn_add_goods).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaJia(XiaJiaEvent event) {
        // Skips the refresh while the fragment is not attached to the activity.
        if (mXiaJiaFragment.isAdded()) {
            mXiaJiaFragment.onRefreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangJia(ShangJiaEvent event) {
        if (mZaiShouFragment.isAdded()) {
            mZaiShouFragment.onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initAllMembersView, so the bus holds
        // no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_goods) {
            SellerAddGoodsActivity.forward(this, null);
        }
    }
}
