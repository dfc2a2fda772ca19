/*
 * Account settings screen showing phone binding, password state and WeChat binding, with actions
 * to change each one and to delete the account. Every server call goes through one
 * AccountManagerViewModel. onCreate registers its four observers before the first load, and
 * onResume loads again, so the summary refreshes after returning from the bind or password
 * screens. A shared isRequest flag is set together with the loading spinner before each call and
 * cleared by each observer, so taps are ignored while a call is running. The account data from the
 * last successful load drives the phone, password and WeChat click branches, and a null or "0"
 * phone counts as no phone bound.
 */
package com.bytedance.personal.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQAccountUpdatePlatformEntity;
import com.bytedance.personal.entites.resp.RESPUserAccountManagerEntity;
import com.bytedance.personal.viewmodel.AccountManagerViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ThirdPartLoginUtil;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.Map;

/**
 * The route other screens use to open this settings screen.
 */
@Route(path = "/account/manager")
public class AccountManagerActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = AccountManagerActivity.class.getSimpleName();
    /**
     * One guard shared by the load, unbind, bind-platform and delete calls, so only one of them
     * runs at a time.
     */
    private boolean isRequest = false;
    private NavWhiteBackView mNavBackView;
    private LoadingView mLoadingView;

    private TextView tvPhoneCode;
    private TextView tvPwd;
    private TextView tvBindWx;

    private View setPhone;
    private View setPassword;
    private View setBindWx;
    private View tvKillAccount;

    private AccountManagerViewModel viewModel;

    /**
     * Null until the first code-200 load; the phone, password and WeChat branches of onClick
     * return while it is null.
     */
    private RESPUserAccountManagerEntity accountManagerData;

    /**
     * Used only to delay finish after a successful account deletion.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("账号管理");

        mLoadingView = findViewById(R.id.mLoadingView);

        tvKillAccount = findViewById(R.id.tvKillAccount);
        // The activity itself is the listener for all four rows, and onClick tells them apart by
        // view id.
        tvKillAccount .setOnClickListener(this:: onClick);
        tvBindWx = findViewById(R.id.tvBindWx);
        tvPwd = findViewById(R.id.tvPwd);
        tvPhoneCode = findViewById(R.id.tvPhoneCode);
        setPassword = findViewById(R.id.setPassword);
        setPassword.setOnClickListener(this:: onClick);
        setPhone = findViewById(R.id.setPhone);
        setPhone.setOnClickListener(this:: onClick);
        setBindWx = findViewById(R.id.setBindWx);
        setBindWx.setOnClickListener(this:: onClick);

        // Must run before loadData, because loadData does nothing while viewModel is still null.
        initViewModel();
        // onResume follows right after onCreate and calls loadData again. With isRequest already
        // true from this first call, that second call returns early instead of sending a duplicate
        // request.
        loadData();

    }

    @Override
    public void onClick(View v) {
        // While any request is running, every row tap is ignored, including delete.
        if (isRequest) {
            return;
        }
        if (v.getId() == R.id.setPhone) {
            if (accountManagerData == null) {
                return;
            }

            // With no phone bound, the bind screen opens with no extra, so its type stays at the
            // default 1; otherwise the user is asked to confirm changing the number.
            if (accountManagerData.getPhone() == null || accountManagerData.getPhone().equals("0")) {
                ARouter.getInstance().build("/account/bind/phone").navigation();
            }else{
                showChangeBindPhoneDialog();
            }
        }else if(v.getId() == R.id.setPassword) {

            if (accountManagerData == null) {
                return;
            }

            // Setting a password needs a bound phone first, so without one a prompt to bind is
            // shown instead.
            if (accountManagerData.getPhone() == null || accountManagerData.getPhone().equals("0")) {
                showBindPhoneDialog();
                return;
            }

            // With a password already set, the auth screen opens and receives the phone under
            // "phone"; without one, the set-password screen opens directly.
            if (accountManagerData.isPassword()) {
                ARouter.getInstance()
                        .build("/account/set/password/auth")
                        .withString("phone",accountManagerData.getPhone())
                        .navigation();
            }else{
                ARouter.getInstance().build("/account/set/password").navigation();
            }
        }else if (v.getId() == R.id.setBindWx) {
            if (accountManagerData == null) {
                return;
            }
            // The same row toggles the binding: it unbinds when WeChat is bound and starts a
            // WeChat login when it is not.
            if (accountManagerData.iswEIXIN()) {
                unbindWx();
            }else{
                bindWx();
            }
        }else if(v.getId() == R.id.tvKillAccount) {
            // Deletion needs no loaded account data; it only opens a confirmation dialog.
            deleteAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that changes made on the bind and password screens show up
        // here.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's Umeng share API instance when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to UMShareAPI so the third-party login started in bindWx can
        // deliver its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected void startLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four observers first hides loading and clears isRequest, then reacts to the
     * response code, where 200 means success.
     */
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);
        viewModel.accountManagerCallBack().observe(this, new Observer<FFResponse<RESPUserAccountManagerEntity>>() {
            @Override
            public void onChanged(FFResponse<RESPUserAccountManagerEntity> resp) {
                hideLoading();
                isRequest =false;
                if (resp.getCode() == 200) {
                    // Kept for the click handlers and dialogs, which read the phone, password and
                    // WeChat flags from it.
                    accountManagerData = resp.getData();

                    // A phone value of null or "0" from the server is shown as not bound.
                    tvPhoneCode.setText(accountManagerData.getPhone() == null || accountManagerData.getPhone().equals("0") ? "未绑定" : accountManagerData.getPhone());
                    tvPwd.setText(accountManagerData.isPassword() ? "已设置" : "未设置");
                    // The WeChat row shows the unbind label while bound, matching the action
                    // onClick takes for that case.
                    tvBindWx.setText(accountManagerData.iswEIXIN() ? "解绑" : "未绑定");

                }else{
                    // On failure the server message is shown, and the data from any earlier
                    // successful load stays in place.
                    ToastUtils.show(getBaseContext(),resp.getMsg(),1,1500);
                }
            }
        });
        viewModel.unbindThirdPartAuthCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> resp) {
                hideLoading();
                isRequest =false;

                // The server message is shown whether or not the call succeeded.
                ToastUtils.show(getBaseContext(),resp.getMsg(),1,1500);

                if (resp.getCode() == 200) {
                    // The summary is refreshed by calling the view model directly rather than
                    // loadData, so no spinner is shown and isRequest stays false during this
                    // refresh.
                    viewModel.accountManager();
                }
            }
        });
        viewModel.updateBindThirdPlatformCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> resp) {
                hideLoading();
                isRequest =false;

                ToastUtils.show(getBaseContext(),resp.getMsg(),1,1500);

                if (resp.getCode() == 200) {
                    // After a successful WeChat binding the summary is fetched again so the row
                    // label updates.
                    viewModel.accountManager();
                }
            }
        });
        viewModel.deleteAccountCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> resp) {
                hideLoading();
                isRequest =false;

                ToastUtils.show(getBaseContext(),resp.getMsg(),1,1500);

                if (resp.getCode() == 200) {
                    // Posts true on the "deleteAccountSuccess" channel so that other subscribers
                    // can react, then finish runs 2000 ms later so the toast can still be read.
                    LiveEventBus
                            .get("deleteAccountSuccess")
                            .post(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Does nothing before initViewModel has run or while another request is pending; otherwise it
     * raises the guard with the spinner and asks for the account summary.
     */
    protected void loadData() {
        if(viewModel != null){
            if (isRequest) {
                return;
            }
            startLoading();
            isRequest = true;
            viewModel.accountManager();
        }
    }

    /**
     * Shown from the password row when no phone is bound; its confirm action opens the bind screen
     * without a type extra.
     */
    protected void showBindPhoneDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("请先绑定手机号码")
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "绑定手机号", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/account/bind/phone").navigation();
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    /**
     * Only reached when a phone is bound, so the message and the "phoneStr" extra both carry the
     * current number to the change screen.
     */
    protected void showChangeBindPhoneDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("更换绑定的手机号？")
                .setMessage("当前绑定的手机号为:" + accountManagerData.getPhone())
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "更换", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/account/change/bind/phone").withString("phoneStr", accountManagerData.getPhone()).navigation();
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    /**
     * Returns early when WeChat is already bound or a request is running. Otherwise it starts a
     * WeChat login, and on success sends the returned "uid" value and the platform's string form
     * to the server.
     */
    protected void bindWx() {
        if (accountManagerData.iswEIXIN()) {
            ToastUtils.show(getBaseContext(),"已绑定",1,1500);
            return;
        }
        if (isRequest) {
            return;
        }
        ThirdPartLoginUtil thirdLogin = new ThirdPartLoginUtil();
        thirdLogin.login(ThirdPartLoginUtil.LoginPlatform.WEIXIN,
                new ThirdPartLoginUtil.SuccessCallBack() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, Map<String, String> res){
                        // Runs when the login completes; updateThirdPlatform raises the guard only
                        // at this point, not when the login starts.
                        updateThirdPlatform(res.get("uid"), String.valueOf(platform));
                    }
                });
    }

    /**
     * Unbinding is refused while no phone is bound; a dialog offers to bind one instead, passing
     * type 1 explicitly. With a phone bound, a confirmation dialog guards the unbind call.
     */
    protected void unbindWx() {
        if(accountManagerData.getPhone() == null || accountManagerData.getPhone().equals("0")) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("你还未绑定手机号，请先绑定手机号")
                    .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, "去绑定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            ARouter.getInstance().build("/account/bind/phone").withInt("type", 1).navigation();

                        }
                    })
                    .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("确定解绑？")
                .setMessage("你确定要解绑微信授权登录吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "解绑", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The spinner and the guard are raised only after the user confirms, so
                        // cancelling leaves the screen idle.
                        startLoading();
                        isRequest = true;
                        viewModel.unbindThirdPartAuth();
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    /**
     * Raises the spinner and the guard, then sends the third-party id and platform so the server
     * can bind them to this account.
     */
    protected void updateThirdPlatform(String openId,String platForm){
        startLoading();
        isRequest = true;
        REQAccountUpdatePlatformEntity reqEntity = new REQAccountUpdatePlatformEntity();
        reqEntity.setOpenId(openId);
        reqEntity.setPlatform(platForm);
        viewModel.updateBindThirdPlatform(reqEntity);
    }

    /**
     * Opens a confirmation dialog; the actual delete request is sent only from its confirm action.
     */
    protected void deleteAccount() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("主要账号后数据无法恢复，是否确认注销？")
                .setSkinManager(QMUISkinManager.defaultInstance(getBaseContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "注销", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Checked again here because a request may have started while the dialog
                        // was open, after onClick's own guard had already passed.
                        if (isRequest) {
                            return;
                        }
                        startLoading();
                        isRequest = true;
                        viewModel.deleteAccount();
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }
}
