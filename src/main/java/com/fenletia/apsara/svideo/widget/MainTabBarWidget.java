/*
 * Builds the bottom tab bar from layout_main_tab_bar and turns taps into tab indexes for an
 * OnEventListener: home is 1, friends 2, messages 4 and mine 5. The friends, messages, mine and
 * publish taps act only when TokenUtil reports a login. Publish starts recording through
 * CreateMaterialActivity directly and does not go through the listener. A second home tap within
 * 300 ms shows a refresh spinner and reports onDoubleClick, and the host ends it with
 * setHomeRefreshDataFinish. The host also drives the unread badge and the white or black colour
 * scheme.
 */
package com.fenletia.apsara.svideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.svideo.recorder.activity.CreateMaterialActivity;
import com.aliyun.svideo.recorder.bean.AlivcMixBorderParam;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.svideo.recorder.bean.RenderingMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.google.android.flexbox.FlexboxLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.apsara.configlib.config.RecordConfig;
import com.fenletia.apsara.svideo.R;
import com.fenletia.common.utils.TokenUtil;

public class MainTabBarWidget extends LinearLayout {

    private static final String TAG = MainTabBarWidget.class.getSimpleName();
    /**
     * Largest gap, in uptime milliseconds, between two home taps for the second tap to count as a
     * double tap.
     */
    private static final long CLICK_INTERVAL_TIME = 300L;

    private Context mContext;
    private Button homeBtn;
    private Button friendBtn;
    private Button messageBtn;
    private Button mineBtn;
    private FlexboxLayout flUnreadMessage;
    private TextView tvUnreadMessage;
    /**
     * Last tab index sent to the listener; the values used are 1, 2, 4 and 5, the same cases that
     * setBackgroundWhite handles.
     */
    private int tabIndex = 1;//1：首页 2：朋友 4：消息 5：我的
    private OnEventListener onEventListener;
    /**
     * This field is static, so one timestamp is shared by every instance of this widget; only
     * single home taps update it.
     */
    private static long lastClickTime;
    /**
     * Set by a home double tap; setHomeRefreshDataFinish reads it so that it undoes the spinner
     * only once.
     */
    private boolean homeRefreshData = false;
    private View mShuaXinView;
    private View mShuaxinImageView;
    private View bottom_tab_bg;
    private View publishView;

    /**
     * Returning false leaves every touch unconsumed, so the buttons still get their normal press
     * and click handling.
     */
    private OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    public MainTabBarWidget(Context context) {
        super(context);
    }

    public MainTabBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order matters here: views must be inflated before listeners and colours are applied
        // to them.
        mContext = context;
        setClipChildren(false);
        initView();
        initListener();
        initBtnsStateColor();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this widget itself, so the later findViewById
        // calls on this search the same view tree.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_main_tab_bar, this, true);
        homeBtn = inflate.findViewById(R.id.home_btn);
        friendBtn = inflate.findViewById(R.id.friend_btn);
        messageBtn = inflate.findViewById(R.id.message_btn);
        mineBtn = inflate.findViewById(R.id.mine_btn);
        flUnreadMessage = inflate.findViewById(R.id.flUnreadMessage);
        tvUnreadMessage = inflate.findViewById(R.id.tvUnreadMessage);
        bottom_tab_bg = inflate.findViewById(R.id.bottom_tab_bg);
        publishView = findViewById(R.id.publishView);
        mShuaXinView = findViewById(R.id.mShuaXinView);
        mShuaxinImageView = findViewById(R.id.mShuaxinImageView);
    }

    private void initListener() {
        homeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 1000 and 1200 ms differ by 200, which is under 300, so the
                // second tap starts a refresh. The stored time stays at 1000, so a tap at 1350
                // differs by 350; it is a normal tap and records 1350.
                long currentTime = SystemClock.uptimeMillis();
                if ((currentTime - lastClickTime) < CLICK_INTERVAL_TIME) {
                    //是连续点击
                    homeRefreshData = true;
                    // The label is blanked while the refresh spinner shows;
                    // setHomeRefreshDataFinish restores it.
                    homeBtn.setText("");
                    onEventListener.onDoubleClick(1);
                    mShuaXinView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.home_shuaxin);
                    mShuaxinImageView.startAnimation(animation);
                } else {
                    // The time is recorded even when no listener is set, so such a tap still opens
                    // the double-tap window.
                    lastClickTime = currentTime;
                    //不是连续点击
                    if (onEventListener != null) {
                        Log.d(TAG, "onClick: 显示首页 ");
                        tabIndex = 1;
                        notifyTabSelected();
                    }
                }

            }
        });
        friendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    // Without a login the tap does nothing here: tabIndex keeps its old value and
                    // no callback fires.
                    if (TokenUtil.isLogin(mContext)) {
                        tabIndex = 2;
                        notifyTabSelected();
                    }
                }
            }
        });
        messageBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    if (TokenUtil.isLogin(mContext)) {
                        tabIndex = 4;
                        notifyTabSelected();
                    }
                }
            }
        });
        mineBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    if (TokenUtil.isLogin(mContext)) {
                        tabIndex = 5;
                        notifyTabSelected();
                    }
                }
            }
        });

        publishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder parameters are rebuilt on every tap, so the current RecordConfig
                // duration bounds apply to each new recording.
                if (TokenUtil.isLogin(mContext)) {
                    //录制时长范围
                    Log.d(TAG, "录制最大时长: " + RecordConfig.getInstance().getMaxDuration());
                    Log.d(TAG, "录制最小时长: " + RecordConfig.getInstance().getMinDuration());
                    AlivcMixBorderParam mixBorderParam = new AlivcMixBorderParam.Builder()
                            .borderWidth(10).cornerRadius(30f).borderColor(Color.WHITE).build();
                    AlivcRecordInputParam recordParam = new AlivcRecordInputParam.Builder()
                            .setResolutionMode(3)
                            .setRatioMode(2)
                            .setMaxDuration(RecordConfig.getInstance().getMaxDuration())
                            .setMinDuration(RecordConfig.getInstance().getMinDuration())
                            .setVideoQuality(VideoQuality.HD)
                            .setGop(25)
                            .setVideoCodec(VideoCodecs.H264_HARDWARE)
                            .setIsUseFlip(false)
                            .setVideoRenderingMode(RenderingMode.Race)
                            .setMixBackgroundColor(Color.BLACK)
                            .setMixBackgroundImagePath("")
                            .setMixBackgroundImageMode(1)
                            .setMixVideoBorderParam(mixBorderParam).build();
                    CreateMaterialActivity.startRecord(mContext, recordParam);
                }
            }
        });

        // Only the four tab buttons get the pass-through touch listener; publishView does not.
        homeBtn.setOnTouchListener(onTouchListener);
        friendBtn.setOnTouchListener(onTouchListener);
        messageBtn.setOnTouchListener(onTouchListener);
        mineBtn.setOnTouchListener(onTouchListener);
    }

    /**
     * The starting colours match the default tabIndex of 1: home gets alivc_common_bg_white and
     * the other three tabs get its alpha_40 variant.
     */
    private void initBtnsStateColor() {
        //首页
        homeBtn.setTextColor(ContextCompat.getColor(getRootView().getContext(), R.color.alivc_common_bg_white));
        //朋友
        friendBtn.setTextColor(ContextCompat.getColor(getRootView().getContext(), R.color.alivc_common_bg_white_alpha_40));
        //消息
        messageBtn.setTextColor(ContextCompat.getColor(getRootView().getContext(), R.color.alivc_common_bg_white_alpha_40));
        //我的
        mineBtn.setTextColor(ContextCompat.getColor(getRootView().getContext(), R.color.alivc_common_bg_white_alpha_40));
    }

    //通知监听器切换到当前标签
    private void notifyTabSelected() {
        // Each caller checks that onEventListener is not null before calling this.
        onEventListener.onClick(tabIndex);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * count must not be null, because it is unboxed for comparison. Example: 0 hides the badge
     * (its text still becomes "0"), 99 shows "99", and 150 shows "99+".
     */
    public void setMessageUnreadCount(Integer count) {
        if (count > 0) {
            flUnreadMessage.setVisibility(View.VISIBLE);
        } else {
            flUnreadMessage.setVisibility(View.GONE);
        }
        String str_count = count + "";
        if (count > 99) {
            str_count = "99+";
        }
        tvUnreadMessage.setText(str_count);
    }

    public interface OnEventListener {
        void onClick(int index);

        void onDoubleClick(int index);
    }

    /**
     * Highlights the tab given by the argument, not the tabIndex field; any other value leaves all
     * four tabs grey. It posts false on the setNavigationBarColor bus key, the opposite of
     * setBackgroundBlack.
     */
    public void setBackgroundWhite(int tabIndex) {
        Log.i(TAG, "setBackgroundWhite: " + tabIndex);
        bottom_tab_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        homeBtn.setTextColor(Color.GRAY);
        friendBtn.setTextColor(Color.GRAY);
        messageBtn.setTextColor(Color.GRAY);
        mineBtn.setTextColor(Color.GRAY);
        switch (tabIndex) {
            case 1:
                homeBtn.setTextColor(Color.BLACK);
                break;
            case 2:
                friendBtn.setTextColor(Color.BLACK);
                break;
            case 4:
                messageBtn.setTextColor(Color.BLACK);
                break;
            case 5:
                mineBtn.setTextColor(Color.BLACK);
                break;
        }
        LiveEventBus.get("setNavigationBarColor").post(false);
    }

    /**
     * Always highlights home in white, whatever the current tab is, and posts true on
     * setNavigationBarColor before recolouring.
     */
    public void setBackgroundBlack() {
        LiveEventBus.get("setNavigationBarColor").post(true);
        bottom_tab_bg.setBackgroundColor(ContextCompat.getColor(getRootView().getContext(), R.color.color_common_bg));
        homeBtn.setTextColor(Color.WHITE);
        friendBtn.setTextColor(Color.GRAY);
        messageBtn.setTextColor(Color.GRAY);
        mineBtn.setTextColor(Color.GRAY);
    }

    /**
     * Does nothing unless a double-tap refresh is active, so repeated or stray calls leave the
     * label and spinner alone.
     */
    public void setHomeRefreshDataFinish() {
        if (homeRefreshData) {
            homeRefreshData = false;
            mShuaxinImageView.clearAnimation();
            mShuaXinView.setVisibility(View.GONE);
            homeBtn.setText("首页");
        }
    }
}
