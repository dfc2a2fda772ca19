/*
 * Drives a phone-number-and-password login screen: it collects the two inputs, checks them
 * locally, and hands a REQPhonePwdEntity to UserLoginViewModel, whose user LiveData delivers the
 * server reply to the observer set up in initSubscribe. The isRequest flag and the loading dialog
 * are shared between requestLogin and that observer, so further taps are ignored until a reply
 * arrives. On a 200 reply the user is stored through TokenUtil, two LiveEventBus events announce
 * the login, and the screen closes; any other code shows the server message. The two text links
 * open a shared html route with a small JSON payload.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQPhonePwdEntity;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.LoadingView;

import java.util.Date;

/**
 * Reached through ARouter by the path "/mine/login/phone/pwd".
 */
@Route(path = "/mine/login/phone/pwd")
public class LoginPhonePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = LoginPhonePasswordActivity.class.getSimpleName();

    private View ll_close;
    private Button loginBtn;
    private TextView ysTextView;
    private TextView xyTextView;
    private CheckBox mCheckBox;
    private EditText phoneEditText;
    private EditText codeEditText;
    private QMUITipDialog dialog;

    private UserLoginViewModel viewModel;
    /**
     * Set to true just before a request is sent and back to false when the reply arrives; while it
     * is true, login taps return early.
     */
    private boolean isRequest = false;
    /**
     * Starts false and changes only through the checkbox listener, and login is refused while it
     * is false.
     */
    private boolean isCheckBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone_password);
        //设置沉浸式状态栏
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        //关闭页面
        ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this::onClick);

        //登录
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this::onClick);
        xyTextView = findViewById(R.id.xyTextView);
        xyTextView.setOnClickListener(this::onClick);
        ysTextView = findViewById(R.id.ysTextView);
        ysTextView.setOnClickListener(this::onClick);
        codeEditText = findViewById(R.id.codeEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        mCheckBox = findViewById(R.id.mCheckBox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckBox = isChecked;
            }
        });

        // The observer is registered here, before any tap can reach requestLogin, which also
        // relies on the viewModel field set there.
        initSubscribe();
    }

    protected void initSubscribe() {
        // A ViewModelProvider scoped to this activity returns the same UserLoginViewModel instance
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);
        //登录
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> userFFResponse) {
                hideLoading();
                isRequest = false;
                // The dialog is hidden and isRequest cleared for every reply, success or not, so a
                // failed login can be retried.
                if (userFFResponse.getCode() == 200) {
                    loginSuccess(userFFResponse.getData());
                } else {
                    ToastUtils.show(getBaseContext(), userFFResponse.getMsg(), 1, 1500);
                }
            }
        });
    }

    private void requestLogin() {
        // The checks run in this order and stop at the first failure, each with its own toast, and
        // the agreement check comes before the in-flight check.
        if (!isCheckBox) {
            ToastUtils.show(LoginPhonePasswordActivity.this, "请先勾选同意用户协议和隐私政策", 1, 1500);
            return;
        }
        if (isRequest) {
            return;
        }
        if (phoneEditText.getText().length() == 0) {
            ToastUtils.show(LoginPhonePasswordActivity.this, "请输入手机号码", 1, 1500);
            return;
        }
        // Only lengths under 11 are rejected; a 10-digit entry gets the wrong-length toast, while
        // 11 or more characters pass on to the password check.
        if (phoneEditText.getText().length() < 11) {
            ToastUtils.show(LoginPhonePasswordActivity.this, "手机号位数不正确", 1, 1500);
            return;
        }
        if (codeEditText.getText().length() == 0) {
            ToastUtils.show(LoginPhonePasswordActivity.this, "请输入密码", 1, 1500);
            return;
        }
        // The flag is raised before the request, so taps made while the reply is pending return at
        // the isRequest check.
        isRequest = true;
        beginLoading();
        REQPhonePwdEntity req = new REQPhonePwdEntity();
        req.setPhone(phoneEditText.getText().toString());
        req.setPassword(codeEditText.getText().toString());
        viewModel.passwordLogin(req);
    }

    private void loginSuccess(User user) {
        // The observer has already dismissed and nulled the dialog, so this call finds it null and
        // does nothing.
        hideLoading();
        // The user is saved before the two events are posted and before finish closes the screen.
        TokenUtil.setUserInfo(LoginPhonePasswordActivity.this, user);
        LiveEventBus.get("loginPhoneSuccess").post(true);
        LiveEventBus.get("loginSuccess").post(user);
        finish();
    }

    protected void beginLoading() {
        // The dialog is built lazily, and hideLoading sets it back to null, so each attempt after
        // a dismissal builds a new dialog with a started LoadingView and the "登录中" (logging in)
        // text.
        if (dialog == null) {
            dialog = new QMUITipDialog.CustomBuilder(this).setContent(com.fenletia.common.R.layout.tipdialog_loading).create();
            LoadingView loadingView = dialog.findViewById(com.fenletia.common.R.id.loadingView);
            loadingView.start();
            TextView tvMsg = dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            tvMsg.setText("登录中");
        }
        dialog.show();
    }

    protected void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two links differ only in the title and typeId placed in the
        // JSON string passed as "data" to the "/mine/setting/html" route.
        if (v.getId() == R.id.ll_close) {
            finish();
        } else if (v.getId() == R.id.login_btn) {
            requestLogin();
        } else if (v.getId() == R.id.xyTextView) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "用户协议");
            jsonObject.put("typeId", 1);
            ARouter.getInstance().build("/mine/setting/html").withString("data", jsonObject.toJSONString()).navigation();
        } else if (v.getId() == R.id.ysTextView) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "隐私政策");
            jsonObject.put("typeId", 2);
            ARouter.getInstance().build("/mine/setting/html").withString("data", jsonObject.toJSONString()).navigation();
        }
    }

    @Override
    protected void onPause() {
        // The lifecycle overrides only log a timestamp after the superclass call.
        super.onPause();
        Log.i(TAG, "onPause: " + new Date());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: " + new Date());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + new Date());
    }
}
