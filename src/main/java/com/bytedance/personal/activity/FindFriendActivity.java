/*
 * Hosts two tabs, a find-friends page and a friend list, in a ViewPager tied to a tab bar, under a
 * custom navigation bar placed below the status bar. The child pages ask for actions by posting to
 * the "CONTACT_PERMISSION" and "SCAN_PAGE" event bus keys. The activity answers by checking the
 * contacts permission, which opens the contact page route when granted, or by starting the scan
 * permission flow. Permission results carrying the contacts request code re-run the check. All
 * other permission results and every activity result are handed to MyScanUtil.
 */
package com.bytedance.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.androidkun.xtablayout.XTabLayout;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.FindFriendPagerAdapter;
import com.bytedance.personal.fragment.FriendFindFragment;
import com.bytedance.personal.fragment.FriendFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.utils.MyScanUtil;
import com.fenletia.common.utils.StatusBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发现朋友页面
 */
@Route(path = "/mine/findfriend")
public class FindFriendActivity extends MyBaseActivity {

    private static final String TAG = "FindFriendActivity";

    // 导航条布局
    private FrameLayout fl_navi;
    // 返回按钮
    private LinearLayout ll_back;

    // 标签标题
    private String[] titles = new String[]{"发现好友", "朋友列表"};
    // 默认选中项
    private int mSelectedPosition;


    /**
     * The final request code is assigned here although it is declared further down. 100001 lets
     * onRequestPermissionsResult tell the contacts request apart from scan requests.
     */
    public FindFriendActivity() {
        // 联系人请求
        requestContactCode = 100001;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find_friend;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        // 调整导航条尺寸
        fl_navi = this.findViewById(R.id.fl_layout);
        // Full screen width by 50 dp converted to pixels, with a top margin of the status bar
        // height so the bar sits below the transparent status bar set above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getWidth(this.getBaseContext()), DensityUtils.dip2px(this.getBaseContext(), 50));
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this.getBaseContext()), 0, 0);
        fl_navi.setLayoutParams(params);

        // 点击返回
        ll_back = this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化Fragment
        initFragments();

        // 订阅检查联系人权限和扫码事件。
        subscribe();
    }

    /**
     * 退出
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }

    /**
     * 请求联系人码
     */
    private final int requestContactCode;

    /**
     * 订阅
     */
    private void subscribe() {
        // 观察模块是否需要检查联系人权限
        LiveEventBus.get("CONTACT_PERMISSION", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The posted value is ignored; any post on this key, true or false, triggers the
                // permission check.
                checkContactPermission();
            }
        });

        // 观察模块是否需要打开扫码页面
        LiveEventBus.get("SCAN_PAGE", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // As with the contacts key, any post on "SCAN_PAGE" starts the scan permission
                // request regardless of its value.
                requestScanActivity();
            }
        });
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Fragment order must match titles: index 0 is "发现好友" and index 1 is "朋友列表".
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new FriendFindFragment());
        mFragments.add(new FriendFragment(false));
        FindFriendPagerAdapter mFindFriendPagerAdapter = new FindFriendPagerAdapter(this.getSupportFragmentManager(), titles, mFragments);
        ViewPager viewPager = this.findViewById(R.id.view_pager);
        viewPager.setAdapter(mFindFriendPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // mSelectedPosition is never assigned in this class, so it keeps its default 0 and the
        // first tab opens.
        viewPager.setCurrentItem(mSelectedPosition);
        XTabLayout tabLayout = this.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; in that case the keyboard
        // is left alone.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void checkContactPermission() {
        // When already granted the contact page opens at once; otherwise the system prompt is
        // shown and the outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ARouter.getInstance().build("/friend/contact/page").navigation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, requestContactCode);
        }
    }

    // 扫码页面回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: ");

        // Codes other than the contacts code belong to the scan flow; a contacts result that is
        // denied or empty does nothing.
        if (requestCode != requestContactCode) {
            MyScanUtil.requestPermissionsResult(this, requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-running the check after a grant now takes the granted branch and opens the
            // contact page.
            checkContactPermission();
        }
    }

    // 扫码页面结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to MyScanUtil whatever its request code, which picks
        // out the scan results.
        super.onActivityResult(requestCode, resultCode, data);

        // 结果回调
        MyScanUtil.getResult(requestCode, resultCode, data);
    }

    // 申请扫码
    private void requestScanActivity() {
        MyScanUtil.requestPermissions(this);
    }
}
