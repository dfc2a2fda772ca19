/*
 * Acts as the app's main screen: a tab bar swaps four child fragments in one container, and the
 * divider, progress bar and status bar are restyled for each tab. Tab changes come from taps or
 * the event bus, and each one runs initFragment, which hides every child created so far and then
 * adds or shows the selected one in a single transaction. The home video player reports total,
 * current and buffered positions over LiveEventBus, and they are mirrored into the
 * VideoProgressView. Seek-bar drags are posted back on the bus as touch events. Other bus events
 * handle logout, unread counts, opening the recorder and opening profile editing.
 */
package com.fenletia.apsara.svideo.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.apsara.alivclittlevideo.widget.VideoProgressView;
import com.aliyun.svideo.recorder.activity.CreateMaterialActivity;
import com.aliyun.svideo.recorder.bean.AlivcMixBorderParam;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.bytedance.message.fragment.MessageFragment;
import com.bytedance.personal.fragment.FriendFragment;
import com.bytedance.personal.fragment.UserFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.configlib.config.RecordConfig;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.widget.MainTabBarWidget;
import com.fenletia.common.entity.User;
import com.fenletia.common.fragment.BSFragment;
import com.fenletia.common.utils.MyActivityManager;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.CreateVideoTipView;

public class AppFragment extends BSFragment {
    private static final String TAG = "AppFragment";
    private MainTabBarWidget tabBarWidget;
    /**
     * Starts at 1, so the home fragment is always the first child created; later branches call
     * homeFragment directly and depend on that.
     */
    private int tabBarCurrentIndex = 1;
    private HomeFragment homeFragment;
    private FriendFragment friendFragment;
    private UserFragment userFragment;
    private MessageFragment messageFragment;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; it decides whether progress
     * changes are posted to the bus and whether player position updates are ignored.
     */
    private boolean isUserTouchVideoProgress;
    private VideoProgressView videoProgress;
    private View divider_v;
    /**
     * Last seek-bar progress from any source, user or programmatic; it is the value carried by the
     * three VIDEO_PROGRESS_TOUCH_* events.
     */
    private Integer currentVideoProgress = 0;
    /**
     * Duration from the latest total-position event; the play-state observer shows the bar only
     * while this is above zero, so a zero duration keeps the bar hidden.
     */
    private long currentVideoTotalPosition = 0;
    /**
     * Set on every initFragment call; the logout observer reuses it, which works because
     * initFragment runs before subscribe registers that observer.
     */
    private FragmentManager fragmentManager;
    private CreateVideoTipView mCreateVideoTipView;
    private boolean isVisibleToUser;
    /**
     * Handler used to delay the tab bar's refresh-finished call by 500 ms after video data
     * arrives.
     */
    private Handler mHandler=new Handler();

    /**
     * Attaches an empty arguments Bundle, so getArguments() is non-null for this fragment.
     */
    public static AppFragment newInstance() {
        Bundle args = new Bundle();
        AppFragment fragment = new AppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tabBarWidget = getRootView().findViewById(R.id.tab_bar);
        videoProgress = getRootView().findViewById(R.id.video_progress);
        videoProgress.setVisibility(View.GONE);

        divider_v = getRootView().findViewById(R.id.divider_v);
        mCreateVideoTipView = getRootView().findViewById(R.id.create_view_tip_view);
        // Must run before subscribe(): several observers call homeFragment methods without a null
        // check, and this call creates homeFragment for the initial tab 1.
        initFragment(tabBarCurrentIndex);
        subscribe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 切换Fragment
     *
     * @param position
     */
    private void initFragment(int position) {
        // Fetched again each time instead of cached once, so the field always holds the manager in
        // use for the latest transaction.
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every existing child first; the switch then shows or adds only one, so positions
        // 1, 2, 4 and 5 leave one child visible. Any other value matches no case, and the
        // transaction only hides.
        hideAllFragment(transaction);
        Log.d(TAG, "initFragment: " + position);
        switch (position) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frame_content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                // Called on the fresh or reshown home fragment; the status it returns next picks
                // between the dark and the light layout.
                homeFragment.trySetVideoState(true);
                int status = homeFragment.tryTabThemeChange();
                Log.w(TAG, "homeFragment~~: " + status);
                // Status 2 selects the dark layout: paging to the poster page is on, the divider is
                // hidden, the tab bar is black and the status bar icons are light.
                if (status == 2) {
                    setAppViewPagerNotScroll(true);
                    setDividerVisible(false);
                    tabBarWidget.setBackgroundBlack();

                    // When the user page has a status bar tint with alpha above zero, the false
                    // post clears the home tint before the status bar is made transparent.
                    if (userFragment != null && userFragment.getPageStatusBarAlpha() > 0) {
                        LiveEventBus.get("clearHomeStatusBarColor").post(false);
                    }
                    StatusBar.setTransparentStatusBar(getActivity());
                    StatusBar.setAndroidNativeLightStatusBar(getActivity(), false);
                } else {
                    setAppViewPagerNotScroll(false);
                    setDividerVisible(true);
                    tabBarWidget.setBackgroundWhite(position);

                    if (userFragment != null && userFragment.getPageStatusBarAlpha() > 0) {
                        LiveEventBus.get("clearHomeStatusBarColor").post(true);
                    }
                    // When the user page tint is active, observers get true from the line above
                    // and then this unconditional false, in that order.
                    LiveEventBus.get("clearHomeStatusBarColor").post(false);
                    StatusBar.setTransparentStatusBar(getActivity());
                    StatusBar.setAndroidNativeLightStatusBar(getActivity(), true);
                }
                // Posted on every switch to home, whichever layout was chosen; the user fragment's
                // pager is then hidden so it does not stay visible behind home.
                LiveEventBus.get("setNavigationBarColor").post(true);
                if (userFragment != null) {
                    userFragment.setViewPagerVisibility(false);
                }


                break;
            case 2:
                Log.d(TAG, "initFragment: 初始化朋友");
                if (friendFragment == null) {
                    friendFragment = new FriendFragment(true);
                    transaction.add(R.id.frame_content, friendFragment, "friend");
                } else {
                    transaction.show(friendFragment);
                }

                // The friend and message tabs share the same steps: clear the home tint, make the
                // status bar transparent with dark icons, turn off app paging, pause home video
                // through trySetVideoState(false), hide progress and show the divider.
                LiveEventBus.get("clearHomeStatusBarColor").post(true);// 清除首页透明条
                StatusBar.setTransparentStatusBar(MyActivityManager.getInstance().getCurrentActivity());
                StatusBar.setAndroidNativeLightStatusBar(MyActivityManager.getInstance().getCurrentActivity(), true);

                setAppViewPagerNotScroll(false);
                // Assumes homeFragment exists; it does because tab 1 is initialised first and
                // logout goes back to tab 1.
                homeFragment.trySetVideoState(false);
                setProgressVisible(false);
                setDividerVisible(true);

                tabBarWidget.setBackgroundWhite(position);
                break;
            case 4:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.frame_content, messageFragment, "message");
                } else {
                    transaction.show(messageFragment);
                }
                LiveEventBus.get("clearHomeStatusBarColor").post(true);// 清除首页透明条
                StatusBar.setTransparentStatusBar(MyActivityManager.getInstance().getCurrentActivity());
                StatusBar.setAndroidNativeLightStatusBar(MyActivityManager.getInstance().getCurrentActivity(), true);

                setAppViewPagerNotScroll(false);
                homeFragment.trySetVideoState(false);
                setProgressVisible(false);
                setDividerVisible(true);

                tabBarWidget.setBackgroundWhite(position);
                break;
            case 5:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.frame_content, userFragment, "mine");
                } else {
                    // Only a user fragment that already exists gets these refresh posts and its
                    // pager shown again; a newly created one is just added.
                    LiveEventBus.get("imagesPublishResult").post(true);
                    LiveEventBus.get("setHomeStatusBarColor").post(true);

                    userFragment.setViewPagerVisibility(true);
                    transaction.show(userFragment);
                }

                setAppViewPagerNotScroll(false);
                // Each non-home tab sends false here, so home video playback state is turned off
                // while another tab is in front.
                homeFragment.trySetVideoState(false);
                setProgressVisible(false);
                setDividerVisible(true);

                tabBarWidget.setBackgroundWhite(position);
                break;
        }
        // A single commit applies the hides plus the one add or show together, so two tabs are
        // never visible between steps.
        transaction.commit();
    }

    // 隐藏所有Fragment
    private void hideAllFragment(FragmentTransaction transaction) {
        // Null checks skip fragments not yet created, since tabs are built lazily on their first
        // selection.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (userFragment != null) {
            Log.i(TAG, "隐藏我的: ");
            transaction.hide(userFragment);
        }
    }

    @Override
    protected void initListener() {
        tabBarWidget.setOnEventListener(new MainTabBarWidget.OnEventListener() {
            @Override
            public void onClick(int position) {
                // Tapping the tab that is already current does nothing, so repeated taps do not
                // rebuild the transaction; a double tap posts a refresh instead.
                if (tabBarCurrentIndex != position) {
                    tabBarCurrentIndex = position;
                    initFragment(position);
                }
            }

            @Override
            public void onDoubleClick(int position) {
                LiveEventBus.get("videoRefreshData").post(true);
            }
        });
        videoProgress.setSeekBarChangeListener(new VideoProgressView.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //主要是用于监听进度值的改变
                Log.e(TAG, "seekbar主要是用于监听进度值的改变: " + isUserTouchVideoProgress + ",progress：" + progress);
                // Stored on every change, but posted only while the user is dragging, so values
                // the player sets through setCurrentValue are not echoed back as seeks.
                currentVideoProgress = progress;
                if (isUserTouchVideoProgress) {
                    Log.i(TAG, "当前触摸进度条更新进度: " + String.valueOf(currentVideoProgress));
                    LiveEventBus.get("VIDEO_PROGRESS_TOUCH_UPDATE").post(currentVideoProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before the start event is posted; this flag also makes the current-position
                // observer skip player updates during the drag.
                isUserTouchVideoProgress = true;
                Log.i(TAG, "当前触摸进度条开始进度: " + String.valueOf(currentVideoProgress));
                LiveEventBus.get("VIDEO_PROGRESS_TOUCH_START").post(currentVideoProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before posting the end value, so player position updates are accepted
                // again right away.
                isUserTouchVideoProgress = false;
                Log.i(TAG, "当前触摸进度条结束进度: " + String.valueOf(currentVideoProgress));
                LiveEventBus.get("VIDEO_PROGRESS_TOUCH_END").post(currentVideoProgress);
            }
        });

    }

    /**
     * 设置是否可滑动
     *
     * @param result
     */
    private void setAppViewPagerNotScroll(boolean result) {
        // Observers of this bus key receive the flag; initFragment passes true only for the dark
        // home layout.
        LiveEventBus.get("AppViewPagerScrollState").post(result);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_app;
    }

    private void subscribe() {
        // Position observers act only while the home video fragment is visible, so playback on a
        // hidden tab never moves the progress bar.
        LiveEventBus.get("UPDATE_VIDEO_TOTAL_POSITION", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long aLong) {
                Log.e(TAG, "subscribe - 视频播放初始化总时长: " + aLong);
                if (homeFragment.getVideoFragmentVisible()) {
                    setProgressTotalPosition(aLong);
                }
            }
        });
        LiveEventBus.get("UPDATE_VIDEO_CURRENT_POSITION", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long aLong) {
                Log.e(TAG, "subscribe - 视频播放当前时长: " + aLong);
                // Ignored while dragging; otherwise the player's position would pull the thumb
                // away from the user's finger.
                if (homeFragment.getVideoFragmentVisible() && !isUserTouchVideoProgress) { // 触摸时 不再响应位置更新
                    setProgressCurrentPosition(aLong);
                }
            }
        });
        LiveEventBus.get("UPDATE_VIDEO_BUFFERED_POSITION", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long aLong) {
                if (homeFragment.getVideoFragmentVisible()) {
                    setProgressBufferedPosition(aLong);
                }
            }
        });
        LiveEventBus.get("UPDATE_VIDEO_TOUCH_END_POSITION", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer aInteger) {
                Log.e(TAG, "subscribe - 视频进度条触摸结束位置: " + aInteger);
                if (homeFragment.getVideoFragmentVisible()) {
                    // Integer payload widens to long here, so it uses the same path as player
                    // position updates.
                    setProgressCurrentPosition(aInteger);
                }
            }
        });
        LiveEventBus.get("VIDEO_PROGRESS_STATE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isPlaying) {
                Log.e(TAG, "subscribe - 视频播放进度条状态: " + isPlaying);
                // While home video is visible the divider is always hidden. The bar appears only
                // if playing and a duration above zero is known; for example, playing with total 0
                // leaves the bar as it was.
                if (homeFragment.getVideoFragmentVisible()) {
                    setDividerVisible(false);
                    if (isPlaying) {
                        if (currentVideoTotalPosition > 0)
                            setProgressVisible(true);
                    } else {
                        setProgressVisible(false);
                    }
                } else {
                    setDividerVisible(true);
                    setProgressVisible(false);
                }

            }
        });
        LiveEventBus.get("TIM_UNREAD", int.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer aInteger) {
                tabBarWidget.setMessageUnreadCount(aInteger);
            }
        });
        LiveEventBus.get("homeTabPositionUpdate", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer aInteger) {
                Log.i(TAG, "homeTabPositionUpdate: " + aInteger);
                // Values below 2 give the light look (visible gray divider, white bar styled as
                // tab 1); 2 and above give the dark look with no divider.
                if (aInteger < 2) {
                    divider_v.setVisibility(View.VISIBLE);
                    divider_v.setBackgroundColor(getRootContent().getResources().getColor(R.color.gray_bg));
                    tabBarWidget.setBackgroundWhite(1);
                } else {
                    divider_v.setVisibility(View.GONE);
                    tabBarWidget.setBackgroundBlack();
                }
            }
        });
        LiveEventBus.get("loginOut", User.class).observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User aUser) {
                Log.i(TAG, "首页监听退出登录成功: " + aUser);
                // The user fragment is removed and not only hidden, and the field is nulled, so
                // the next visit to tab 5 goes through the add branch and builds a new
                // UserFragment.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (userFragment != null) {
                    transaction.remove(userFragment);
                }
                transaction.commit();
                userFragment = null;
                tabBarCurrentIndex = 1;
                // Index and fragment are reset to 1 together, keeping the tab-bar click check in
                // step with the screen shown.
                initFragment(1);

            }
        });
        LiveEventBus.get("videoDataResult", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The tab bar's refresh indicator ends 500 ms after the data result, whatever the
                // Boolean payload is.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabBarWidget.setHomeRefreshDataFinish();
                    }
                },500L);

            }
        });
        LiveEventBus.get("changeAppTab", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                Log.w(TAG, "changeAppTab: " + integer);
                // Unlike a tap, this does not compare against the current index, so posting the
                // current tab runs initFragment again and reapplies its styling.
                tabBarCurrentIndex = integer;
                initFragment(integer);
            }
        });
        LiveEventBus.get("openPublishActivity", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                Log.d(TAG, "openPublishActivity: ");
                // Builds recorder settings: duration limits come from RecordConfig, and quality,
                // GOP 25, hardware H.264, no flip, Race rendering and a black mix background with
                // a 10 px white border and 30 px corner radius are fixed.
                AlivcRecordInputParam recordParam = new AlivcRecordInputParam.Builder()

                        .setResolutionMode(3)
                        .setRatioMode(2)
                        .setMaxDuration(RecordConfig.getInstance().getMaxDuration())
                        .setMinDuration(RecordConfig.getInstance().getMinDuration())
                        .setVideoQuality(VideoQuality.HD)
                        .setGop(25) // 关键帧间隔
                        .setVideoCodec(VideoCodecs.H264_HARDWARE) //编码模式 软编 硬编
                        .setIsUseFlip(false) //是否使用摄像头前置翻转
                        .setVideoRenderingMode(RenderingMode.Race)
                        .setMixBackgroundColor(Color.BLACK)
                        .setMixBackgroundImagePath("")
                        .setMixBackgroundImageMode(1)
                        .setMixVideoBorderParam(new AlivcMixBorderParam.Builder()
                                .borderWidth(10).cornerRadius(30)
                                .borderColor(Color.WHITE)
                                .build())
                        .build();
                // Uses this fragment's context to launch recording; the Boolean payload is not
                // read.
                CreateMaterialActivity.startRecord(AppFragment.this.getContext(), recordParam);
            }
        });
        LiveEventBus.get("openEditUserActivity", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Routes by the ARouter path string; the route table elsewhere maps it to an
                // activity.
                ARouter.getInstance().build("/mine/editinfo").navigation();

            }
        });


    }

    public void setProgressTotalPosition(long totalPositionLong) {
        // The duration is stored even when it is zero or negative, so the play-state observer then
        // keeps the bar hidden.
        currentVideoTotalPosition = totalPositionLong;
        if (totalPositionLong > 0) {
            if (videoProgress != null) {
                // The view takes ints, so the millisecond long is narrowed; current and buffered
                // values are reset to 0 for the new video.
                videoProgress.setTotalValue((int) totalPositionLong);
                videoProgress.setCurrentValue(0);
                videoProgress.setBufValue(0);
            }
            setProgressVisible(true);
        } else {
            setProgressVisible(false);
        }
    }

    public void setProgressCurrentPosition(long aLong) {
        Log.i(TAG, "setProgressCurrentPosition: " + aLong);
        if (videoProgress != null) {
            // Any position update hides the divider and shows the bar, even if the play-state
            // observer hid it earlier.
            setDividerVisible(false);
            setProgressVisible(true);
            videoProgress.setCurrentValue((int) aLong);
        }
    }

    public void setProgressBufferedPosition(long aLong) {
        if (videoProgress != null) {
            videoProgress.setBufValue((int) aLong);
        }
    }


    public void setProgressVisible(boolean result) {
        if (videoProgress != null) {
            int orginStatus = videoProgress.getVisibility();
            // View.VISIBLE is 0 while INVISIBLE is 4 and GONE is 8, so "> 0" means the view is
            // hidden in either way and setVisibility runs only on a real change.
            if (result && orginStatus > 0) {
                videoProgress.setVisibility(View.VISIBLE);
            }
            if (!result && orginStatus == View.VISIBLE) {
                videoProgress.setVisibility(View.GONE);
            }
        }
    }

    public void setDividerVisible(boolean result) {
        Log.e(TAG, "setDividerVisible: " + result);
        if (divider_v != null) {
            int originStatus = divider_v.getVisibility();
            // Same change-only rule as the progress bar: becoming visible only from INVISIBLE or
            // GONE, becoming GONE only from VISIBLE.
            if (result && originStatus > 0) {
                Log.i(TAG, "setDividerVisible:VISIBLE ");
                divider_v.setVisibility(View.VISIBLE);
            }
            if (!result && originStatus == View.VISIBLE) {
                Log.i(TAG, "setDividerVisible:GONE ");
                divider_v.setVisibility(View.GONE);
            }
        }
    }


    private void showCreatePosterView() {
        // The tip view becomes visible 2000 ms after the call; a null view is skipped when the
        // delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCreateVideoTipView != null) mCreateVideoTipView.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    private void removeCreatePosterView() {
        // Ten seconds later the tip view's children are removed, but the view itself stays
        // attached with its visibility unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCreateVideoTipView != null) {
                    Log.e(TAG, "移除View ");
                    mCreateVideoTipView.removeAllViews();
                }
            }
        }, 10000);
    }
}
