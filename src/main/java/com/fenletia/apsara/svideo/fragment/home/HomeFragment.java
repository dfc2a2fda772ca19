/*
 * Shows the home screen's three swipeable pages (follow feed, image-text feed and video list) in a
 * ViewPager with a tab strip, and changes the header's look depending on whether the video page is
 * showing. initAllMembersView finds the views, then builds the page list, the adapter, the tabs,
 * the listeners and the event subscriptions, in that order. Each page change resumes or pauses
 * video, swaps the search icon and tab colors, and posts state on LiveEventBus.
 * viewPagerCurrentIndex and isStateBlack are shared between the page listener and the public
 * helpers the host calls.
 */
package com.fenletia.apsara.svideo.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.apsara.alivclittlevideo.fragment.VideoListFragment;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.androidkun.xtablayout.XTabLayout;
import com.bytedance.imagetext.fragment.FollowIndexFragment;
import com.bytedance.imagetext.fragment.ImageTextFragment;
import com.google.android.flexbox.FlexboxLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.adapter.IndexViewPagerAdapter;
import com.fenletia.common.fragment.BaseFragment;
import com.fenletia.common.support.MessageEvent;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.GoldRedPacketView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    private static final String TAG = HomeFragment.class.getSimpleName();
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private ImageView icNavSearch;
    private FlexboxLayout topMenuLayout, searchLayout;
    private GoldRedPacketView mGoldRedPacketView;
    private List<Fragment> fragments;
    private FollowIndexFragment followFragment;
    private  ImageTextFragment imageTextFragment;
    private VideoListFragment videoListFragment;
    private LocationFragment locationFragment;
    /**
     * Position of VideoListFragment in fragments; it must match the add order in initFragment,
     * which puts the video page third (index 2).
     */
    private final int videoListFragmentIndex = 2;
    /**
     * Starts at 2 because setViewPager opens on the video page before any page listener exists, so
     * onPageSelected never sets this for the first page.
     */
    private int viewPagerCurrentIndex = 2;
    private boolean isVisibleToUser;
    /**
     * Tab titles; setTabBar fills this list after setViewPager has already handed it to the
     * adapter.
     */
    private List<String> tabBarItems = new ArrayList<>();
    /**
     * True while the header is in its white, over-video look. The else branch of onPageSelected
     * runs its pause-and-grey steps only once when leaving the video page, not again when moving
     * between the other two pages.
     */
    private boolean isStateBlack = true;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tabLayout = getRootView().findViewById(R.id.tab_layout);
        icNavSearch = getRootView().findViewById(R.id.icNavSearch);
        viewPager = getRootView().findViewById(R.id.vp_content);
        searchLayout = getRootView().findViewById(R.id.search_layout);
        topMenuLayout = getRootView().findViewById(R.id.top_menu_layout);
        // Keeps the menu bar's height from the layout but adds a top margin equal to the status
        // bar height, so the bar sits below the transparent status bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                topMenuLayout.getLayoutParams().height);
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(getRootContent()), 0, 0);
        topMenuLayout.setLayoutParams(layoutParams);
        mGoldRedPacketView = getRootView().findViewById(R.id.mGoldRedPacketView);

        mGoldRedPacketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while the user is not logged in.
                if (!TokenUtil.isLogin(getContext())) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.fenletia.petscore.activity.TaskCenterActivity");
                startActivity(intent);

            }
        });

        // The order matters: the adapter needs the fragments list, and the tabs are attached to
        // the pager only after it has an adapter.
        initFragment();
        setViewPager();
        setTabBar();
        setListener();
        onSubscribe();
    }

    private void onSubscribe() {
        // Both observers are tied to this fragment's lifecycle. The "tasking" payload is parsed as
        // a double and truncated, so "42.7" gives progress 42; a non-numeric string makes
        // Double.valueOf throw NumberFormatException.
        LiveEventBus.get("tasking", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {

                if (mGoldRedPacketView != null) {
                    mGoldRedPacketView.startProgress(Double.valueOf(data).intValue());
                }
            }
        });

        // Unlike "tasking", this payload is passed on to the view as an unparsed string.
        LiveEventBus.get("taskFinish", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {

                if (mGoldRedPacketView != null) {
                    mGoldRedPacketView.startAnimation(data);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        followFragment = new FollowIndexFragment();
        imageTextFragment = new ImageTextFragment();
        videoListFragment = new VideoListFragment(1, 0, 0, 1);
        fragments.add(followFragment);
        fragments.add(imageTextFragment);
        fragments.add(videoListFragment);
    }

    private void setViewPager() {
        viewPager.setAdapter(new IndexViewPagerAdapter(getFragmentManager(), fragments, tabBarItems));
        // Opens on the video page without animation. The listener set later in setListener does
        // not see this first selection.
        viewPager.setCurrentItem(videoListFragmentIndex, false);
        // With three pages, a limit of 3 keeps every page alive while swiping instead of
        // destroying pages two steps away.
        viewPager.setOffscreenPageLimit(3);
    }

    private void setTabBar() {
        tabBarItems.add("关注");
        tabBarItems.add("图文");
        tabBarItems.add("视频");

        for (String s : tabBarItems) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }

        tabLayout.setupWithViewPager(viewPager);
        // Shows all three tabs at once.
        tabLayout.setxTabDisplayNum(tabBarItems.size());
    }

    public void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Posts every selected position, whichever page it is.
                LiveEventBus.get("homeTabPositionUpdate").post(i);
                // Entering the video page resumes playback, switches to white icons and text, and
                // posts true for pager scrolling and the navigation bar color.
                if (i == videoListFragmentIndex) {
                    tryVideoResume();
                    setNavSearchIcon(false);
                    setTabLayoutTextWhite();
                    LiveEventBus.get("AppViewPagerScrollState").post(true);
                    isStateBlack = true;
                    LiveEventBus.get("setNavigationBarColor").post(true);
                } else {
                    // Example: moving from video (2) to image-text (1) sees isStateBlack true, so
                    // it pauses and turns grey; then moving from 1 to follow (0) finds it false
                    // and skips all of it.
                    if (isStateBlack) {
                        // viewPagerCurrentIndex still holds the page being left here, because it
                        // is updated only at the end of this method. So the pause targets the
                        // video page the user just swiped away from.
                        tryVideoPause();
                        setNavSearchIcon(true);
                        setTabLayoutTextGrey();
                        LiveEventBus.get("AppViewPagerScrollState").post(false);
                        LiveEventBus.get("VIDEO_PROGRESS_STATE").post(false);
                        isStateBlack = false;
                        LiveEventBus.get("setNavigationBarColor").post(false);
                    }

                }
                // Updated last so the branches above can still read the previous page.
                viewPagerCurrentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("SEARCH_VIEW").post(true);
            }
        });
    }

    private void setAppViewPagerNotScroll() {
        Log.e(TAG, "setAppViewPagerNotScroll: " + viewPagerCurrentIndex + "，2");
        // Scrolling is enabled only while the video page is current; every other page gets
        // "ViewPagerNotScroll".
        String type = viewPagerCurrentIndex != videoListFragmentIndex ? "ViewPagerNotScroll" : "ViewPagerEnableScroll";
        EventBus.getDefault().post(MessageEvent.getInstance(TAG, type, fragments.get(viewPagerCurrentIndex)));
    }

    /**
     * Acts only when the current page is the video list. For example, when called on page 1 it
     * does nothing.
     */
    public void trySetVideoState(boolean isVisible) {
        // Guards calls made before initFragment has built the list.
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        Fragment fragment = fragments.get(viewPagerCurrentIndex);
        if (fragment instanceof VideoListFragment) {
            VideoListFragment videoListFragment = (VideoListFragment) fragment;
            if (isVisible) {
                videoListFragment.setVisible(true);
                videoListFragment.onVideoResume();
            } else {
                videoListFragment.setVisible(false);
                videoListFragment.onVideoPause();
            }
        }

    }

    /**
     * Re-applies the colors that fit the current page and returns that page's index, even when
     * nothing was built yet.
     */
    public int tryTabThemeChange() {
        if (fragments == null || fragments.size() <= 0) {
            return viewPagerCurrentIndex;
        }
        if (viewPagerCurrentIndex == videoListFragmentIndex) {
            setTabLayoutTextWhite();
        } else {
            setTabLayoutTextGrey();
        }
        return viewPagerCurrentIndex;
    }

    //处理视频播放
    private void setVideoPlayerState() {
        //如果在推荐fragment中播放 非推荐fragment中暂停
        Fragment currentFragment = fragments.get(viewPagerCurrentIndex);
        // On the video page it resumes and shows progress; on any other page it pauses the
        // fragment at the fixed video index and hides progress.
        if (currentFragment instanceof VideoListFragment) {
            Log.e(TAG, "恢复播放: " + currentFragment);
            ((VideoListFragment) currentFragment).onVideoResume();
            LiveEventBus.get("VIDEO_PROGRESS_STATE").post(true);
        } else {
            Log.e(TAG, "暂停播放: " + currentFragment);
            Fragment videoFragment = fragments.get(videoListFragmentIndex);
            if (videoFragment instanceof VideoListFragment) {
                ((VideoListFragment) videoFragment).onVideoPause();
            }
            LiveEventBus.get("VIDEO_PROGRESS_STATE").post(false);
        }
    }

    public boolean getVideoFragmentVisible() {
        // videoListFragment is assigned in initFragment, so this needs initAllMembersView to have
        // run first.
        return videoListFragment.getVisible();
    }

    public void setTabLayoutTextWhite() {
        // Both unselected and selected tabs are white, so the only difference between tabs is the
        // indicator.
        tabLayout.setTabTextColors(getRootContent().getResources().getColor(R.color.white), getRootContent().getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorColor(getRootContent().getResources().getColor(R.color.white));
        StatusBar.setTransparentStatusBar(MyActivityManager.getInstance().getCurrentActivity());
        // Passing false gives light status bar icons, which show up on the dark video background.
        StatusBar.setAndroidNativeLightStatusBar(MyActivityManager.getInstance().getCurrentActivity(), false);
        if (mGoldRedPacketView!=null){
            mGoldRedPacketView.setVisibility(View.VISIBLE);
        }
    }

    public void setTabLayoutTextGrey() {
        // Grey for unselected tabs and black for the selected one, with the theme color as
        // indicator.
        tabLayout.setTabTextColors(getRootContent().getResources().getColor(R.color.homeTabBarGreyColor), getRootContent().getResources().getColor(R.color.black));
        tabLayout.setSelectedTabIndicatorColor(getRootContent().getResources().getColor(R.color.theme_button_color));
        StatusBar.setTransparentStatusBar(MyActivityManager.getInstance().getCurrentActivity());
        // Passing true gives dark status bar icons for the light pages.
        StatusBar.setAndroidNativeLightStatusBar(MyActivityManager.getInstance().getCurrentActivity(), true);
        if (mGoldRedPacketView!=null){
            mGoldRedPacketView.setVisibility(View.GONE);
        }
    }

    private void tryVideoResume() {
        // Always uses the fixed video index, whichever page is current.
        Fragment videoFragment = fragments.get(videoListFragmentIndex);
        if (videoFragment instanceof VideoListFragment) {
            ((VideoListFragment) videoFragment).onVideoResume();
        }

    }

    private void tryVideoPause() {
        // Uses the current index, which is the page being left when this is called from
        // onPageSelected.
        Fragment currentFragment = fragments.get(viewPagerCurrentIndex);
        if (currentFragment instanceof VideoListFragment) {
            ((VideoListFragment) currentFragment).onVideoPause();
        }
    }

    private void setNavSearchIcon(boolean grey) {
        if (grey) {
            icNavSearch.setImageResource(R.mipmap.ic_nav_search_grey);
        } else {
            icNavSearch.setImageResource(R.mipmap.ic_nav_search_white);
        }
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void onEventMainThread(MessageEvent event) {

    }
}
