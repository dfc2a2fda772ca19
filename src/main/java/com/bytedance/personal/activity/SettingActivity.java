/*
 * Shows the personal settings screen as a fixed list of rows and turns row taps into navigation, a
 * real-name check, a version check or logout. Row actions are chosen by adapter position, so the
 * switch in the click listener depends on the exact order built in initLayoutItems. Logout runs as
 * a chain: a confirm sheet, then a push-token request, then doExitLogin finishes the activity.
 * onDestroy does the local cleanup only when isExitTap was set by that chain. One loading tip
 * dialog is shared by the version check and the logout request.
 */
package com.bytedance.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.utils.IMKit;
import com.bytedance.personal.R;
import com.bytedance.personal.adapter.SettingAdapter;
import com.bytedance.personal.entites.EditInfoBean;
import com.bytedance.personal.entites.LineBean;
import com.bytedance.personal.entites.SettingExitLoginBean;
import com.bytedance.personal.entites.SubTitleBean;
import com.bytedance.personal.entites.resp.UserInfoBean;
import com.bytedance.personal.service.UserProfileService;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.entity.req.PostPushToken;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.http.RequestRetrofit2;
import com.fenletia.common.update.AppUpdate;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.SystemUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.viewmodel.AppUpdateViewModel;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置
 */
@Route(path = "/mine/setting")
public class SettingActivity extends MyBaseActivity {

    private NavWhiteBackView mNaviBackView;
    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;
    /**
     * Sends the push-token update; its observer in initAllMembersView ends the logout.
     */
    private UserLoginViewModel loginViewModel;
    /**
     * Loads remote version info; the observer registered in initAllMembersView chooses between the
     * update prompt and the up-to-date toast.
     */
    private AppUpdateViewModel updateViewModel;
    /**
     * Loading tip dialog, null whenever it is not showing, because hideRequestDialog drops it
     * after dismissing; the next initRequestDialog then builds a fresh one with new text.
     */
    private QMUITipDialog dialog;
    /**
     * Set only by doExitLogin, so onDestroy can tell a logout from ordinary closing; pressing back
     * leaves the stored user info in place.
     */
    private boolean isExitTap = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle("设置");

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SettingAdapter();
        // The positions handled in onItemClick below are indices into this list, so the list must
        // be built in that exact order.
        mAdapter.setNewInstance(initLayoutItems());
        mRecyclerView.setAdapter(mAdapter);

        // change is left empty because this list holds no SwitchItemBean rows; exitLogin only
        // opens the confirmation sheet, and nothing is cleared until the user confirms.
        mAdapter.setListener(new SettingAdapter.ItemClickListener() {
            @Override
            public void change(String id, boolean check) {

            }

            @Override
            public void exitLogin() {
                Log.i("exitLogin", "exitLogin: ");
                showExitLoginDialog();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.e("setting", "onItemClick: " + position);
                // Positions trace to initLayoutItems. 0, 4 and 9 are headers and 3 and 8 are
                // divider lines, so they hit no case. 12 (帮助建议) and 14 (the logout row) also have
                // no case here. For example, tapping 更新检测 gives position 6.
                switch (position) {
                    case 1:// 账户管理
                        ARouter.getInstance().build("/account/manager").navigation();
                        break;
                    case 2:// 实名认证
                        haveAuth();
                        break;
                    case 5:// 通知设置
                        ARouter.getInstance().build("/mine/setting/notice").navigation();
                        break;
                    case 6:// 版本检测
                        // The tip dialog opened here stays up until the getUpdateInfo observer
                        // hides it when the result arrives.
                        if (updateViewModel != null) {
                            initRequestDialog("版本检测中");
                            updateViewModel.loadUpdateInfo();
                        }
                        break;
                    case 7:// 清除缓存
                        ARouter.getInstance().build("/mine/setting/clear").navigation();
                        break;
                    case 10:
                        // The html page gets one string extra named data holding JSON with the
                        // page title and a typeId: 1 for the user agreement here and 2 for the
                        // privacy policy below.
                        JSONObject data1 = new JSONObject();
                        data1.put("title", "用户协议");
                        data1.put("typeId", 1);
                        ARouter.getInstance().build("/mine/setting/html").withString("data", data1.toJSONString()).navigation();
                        break;
                    case 11:
                        JSONObject data2 = new JSONObject();
                        data2.put("title", "隐私政策");
                        data2.put("typeId", 2);
                        ARouter.getInstance().build("/mine/setting/html").withString("data", data2.toJSONString()).navigation();
                        break;
                    case 13:
                        ARouter.getInstance().build("/about/us").navigation();
                        break;
                }
            }
        });

        // Any post on deleteAccountSuccess runs the same local logout as the confirm sheet,
        // whatever its Boolean value, and skips the push-token request.
        LiveEventBus
                .get("deleteAccountSuccess", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSuccess) {
                        doExitLogin();
                    }
                });

        loginViewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);
        // The response is not inspected, so a success or an error reply both end in doExitLogin
        // and logout goes ahead whatever the server answered.
        loginViewModel.getUpdatePushToken().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> response) {
                doExitLogin();
            }
        });

        updateViewModel = new ViewModelProvider(this).get(AppUpdateViewModel.class);
        updateViewModel.getUpdateInfo().observe(this, new Observer<AppUpdateViewModel.AppUpdateInfo>() {
            @Override
            public void onChanged(AppUpdateViewModel.AppUpdateInfo info) {
                hideRequestDialog();
                int localAppCode = SystemUtil.getVersionCode(getApplicationContext());
                Log.d("localAppCode", "localAppCode=>: " + localAppCode);
                // An update is offered only when the server flags one and its version code is
                // above the installed one. For example, server 12 against local 12 shows the
                // toast.
                if (info.hasUpdate && info.getVersionCode() > localAppCode) {

                    // Nothing from info is handed to AppUpdate; it is only given the activity and
                    // runs its own check flow.
                    AppUpdate appUpdate = new AppUpdate();
                    appUpdate.check(SettingActivity.this);
                } else {
                    ToastUtils.show(SettingActivity.this, "当前已是最新版本", 1, 1500);
                }
            }
        });

    }

    // 是否有认证
    private void haveAuth() {
        // Fetches the shop user info on an io thread and handles it on the main thread. A non-null
        // 200 reply is taken as already verified and opens the result page. Any other reply opens
        // the verification route, and a network error only shows a toast.
        RequestRetrofit2
                .getInstance(UserProfileService.class)
                .shopUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FFResponse<UserInfoBean>>() {
                    @Override
                    public void accept(FFResponse<UserInfoBean> response) throws Exception {
                        if (response != null && response.getCode() == 200) {
                            Intent intent = new Intent();
                            // The result activity is named by a string, so it is resolved at
                            // runtime without a compile-time reference to its class.
                            intent.setClassName(SettingActivity.this, "com.fenletia.mall.activity.AuthResultActivity");
                            startActivity(intent);
                        } else {
                            ARouter.getInstance().build("/identity/auth").navigation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("setting", "shopUserInfo failed", throwable);
                        ToastUtils.show(SettingActivity.this, "网络异常，请稍后重试", 1, 1500);
                    }
                });
    }

    /**
     * Inserting or removing any entry, a header or line included, shifts the position of every row
     * after it and silently remaps the cases in onItemClick.
     */
    private List<MultiItemEntity> initLayoutItems() {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(new SubTitleBean("账号"));
        items.add(new EditInfoBean("账户管理", ""));
        items.add(new EditInfoBean("实名认证", ""));
        items.add(new LineBean());
        items.add(new SubTitleBean("通用"));
        items.add(new EditInfoBean("通知管理", ""));
        items.add(new EditInfoBean("更新检测", ""));
        items.add(new EditInfoBean("清除缓存", ""));
        items.add(new LineBean());
        items.add(new SubTitleBean("关于"));
        items.add(new EditInfoBean("用户协议", ""));
        items.add(new EditInfoBean("隐私政策", ""));
        items.add(new EditInfoBean("帮助建议", ""));
        items.add(new EditInfoBean("关于我们", ""));
        items.add(new SettingExitLoginBean());
        return items;
    }

    /**
     * Bottom sheet with one confirm item at position 0 plus a cancel button. Only position 0
     * starts logout, and the sheet is dismissed after any item click.
     */
    protected void showExitLoginDialog() {
        new QMUIBottomSheet
                .BottomListSheetBuilder(SettingActivity.this)
                .addItem("确认退出", "attentioned")
                .setAddCancelBtn(true)
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                        if (position == 0) {
                            clearPushToken();
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows the exit tip, then sends an empty push token; the reply reaches the getUpdatePushToken
     * observer, which finishes the logout. Without a view model it skips the request and logs out
     * locally at once.
     */
    protected void clearPushToken() {
        initRequestDialog("正在退出");
        if (loginViewModel != null) {
            loginViewModel.updatePushToken(new PostPushToken(""));
        } else {
            doExitLogin();
        }
    }

    /**
     * Hides the tip before finishing and only marks the exit here; the stored user data is cleared
     * later, in onDestroy.
     */
    protected void doExitLogin() {
        hideRequestDialog();
        isExitTap = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("SettingActivity", "onDestroy: ");
        if (isExitTap) {
            // The loginOut event carries the user info read before clearing, so the post must stay
            // ahead of clearUserInfo for listeners to receive the old value.
            LiveEventBus.get("loginOut").post(TokenUtil.getUserInfo(getBaseContext()));
            TokenUtil.clearUserInfo(getBaseContext());
            IMKit.getInstance().loginOut();// 关闭IM 连接

        }
    }

    /**
     * Text is applied only when the dialog is created. If one is already showing, for example
     * "版本检测中", a call with "正在退出" keeps the old text and just shows it again.
     */
    protected void initRequestDialog(String text) {
        if (dialog == null) {
            dialog = new QMUITipDialog.CustomBuilder(this)
                    .setContent(com.fenletia.common.R.layout.tipdialog_loading)
                    .create();
            LoadingView loadingView = dialog.findViewById(com.fenletia.common.R.id.loadingView);
            loadingView.start();
            TextView tvLoadingText = dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            tvLoadingText.setText(text);
        }

        dialog.show();
    }

    protected void hideRequestDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
