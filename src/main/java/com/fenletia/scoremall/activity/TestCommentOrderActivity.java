/*
 * Hosts a single WaitEvaluateFragment in a ViewPager under a one-tab TabLayout titled "评价". It
 * uses the same layout, activity_test_reutrn_order, as TestReutrnOrderActivity.
 */
package com.fenletia.scoremall.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.scoremall.R;
import com.fenletia.scoremall.adapter.OrderVpAdapter;
import com.fenletia.scoremall.fragments.WaitEvaluateFragment;

import java.util.ArrayList;
import java.util.List;

public class TestCommentOrderActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_test_reutrn_order;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitle("评价");
        TabLayout tabLayout=findViewById(R.id.tab_title);
        ViewPager viewPager=findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WaitEvaluateFragment());
        List<String>  titles = new ArrayList<>();
        titles.add("评价");
        // The fragments and titles are given as parallel lists, one entry each.
        OrderVpAdapter adapter = new OrderVpAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so exactly one tab appears.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With only one page, an offscreen limit of 1 leaves no other page to keep alive.
        viewPager.setOffscreenPageLimit(1);
    }
}
