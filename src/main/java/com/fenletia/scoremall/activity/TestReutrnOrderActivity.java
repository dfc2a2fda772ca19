/*
 * Hosts a single RefundFragment in a ViewPager under a one-tab TabLayout titled "退款". It builds
 * the same structure as TestCommentOrderActivity with the same layout.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.OrderVpAdapter;
import com.fenletia.scoremall.fragments.RefundFragment;

import java.util.ArrayList;
import java.util.List;

public class TestReutrnOrderActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_test_reutrn_order;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("退款");
        TabLayout tabLayout=findViewById(R.id.tab_title);
        ViewPager viewPager=findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RefundFragment());
        List<String>  titles = new ArrayList<>();
        titles.add("退款");
        // The fragments and titles are handed over as parallel lists of one entry each.
        OrderVpAdapter adapter = new OrderVpAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's pages, so the strip shows a
        // single tab.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Only one page exists, so the offscreen limit has nothing extra to retain.
        viewPager.setOffscreenPageLimit(1);
    }
}
