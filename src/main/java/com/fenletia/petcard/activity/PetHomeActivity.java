/*
 * Builds the pet card home screen: a scrolling notice line, two tabbed pages, and a row of buttons
 * that open other screens. All setup happens once in initAllMembersView, which connects the pager
 * to its adapter and the tab strip to the pager, then registers this activity as the click
 * listener for five buttons. onClick then routes each click by view id to the matching screen.
 */
package com.fenletia.petcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.petcard.R;
import com.fenletia.petcard.adapter.PetHomeFragmentAdapter;
import com.fenletia.petcard.fragment.LikeFragment;
import com.fenletia.petcard.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的宠物卡
 *
 */
public class PetHomeActivity extends BaseActivity implements View.OnClickListener {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PetHomeFragmentAdapter myFragmentPagerAdapter;
    private MarqueeTextView mMarqueeTextView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pet_home;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.tl);
        mViewPager = findViewById(R.id.viewPager);

        mMarqueeTextView = findViewById(R.id.item_content);
        mMarqueeTextView.setText("公告：滚动文字 滚动文字 滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字滚动文字");
        mMarqueeTextView.setSpeed(-3);
        mMarqueeTextView.startScroll();

        // One page for each of the two titles below.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new LikeFragment());
        fragmentList.add(new LikeFragment());
        List<String> nameLists = new ArrayList<>();
        nameLists.add("作品");
        nameLists.add("喜欢");
        // The fragment list and title list are built in matching order, so index 0 pairs with the
        // first title and index 1 with the second; both pages are separate instances of the same
        // fragment class.
        myFragmentPagerAdapter = new PetHomeFragmentAdapter(getSupportFragmentManager(), fragmentList, nameLists);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // setupWithViewPager builds one tab per page from the adapter's page titles and keeps tab
        // selection and page swipes in step.
        mTabLayout.setupWithViewPager(mViewPager);
        // All five buttons share this activity as their listener, so a button added here also
        // needs its own branch in onClick.
        findViewById(R.id.btn_pet_archive).setOnClickListener(this);
        findViewById(R.id.btn_master_phone).setOnClickListener(this);
        findViewById(R.id.btn_scan_record).setOnClickListener(this);
        findViewById(R.id.btn_edit_archive).setOnClickListener(this);
        findViewById(R.id.btn_edit_phone).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart only by view id; an id that matches no branch falls through and
        // starts nothing.
        int id = v.getId();
        if (id == R.id.btn_pet_archive) {
            startActivity(new Intent(this, PetArchivesActivity.class));
        } else if (id == R.id.btn_edit_archive) {
            startActivity(new Intent(this, PetArchivesEditActivity.class));
        } else if (id == R.id.btn_master_phone) {
            // no action for the master phone button
        } else if (id == R.id.btn_edit_phone) {
            startActivity(new Intent(this, PhoneEditActivity.class));
        } else if (id == R.id.btn_scan_record) {
            startActivity(new Intent(this, ScanRecordActivity.class));
        }
    }
}
