/*
 * Runs the phone-number login screen. The user requests a verification code, then submits the
 * phone number and code through UserLoginViewModel. Both actions first require the agreement
 * checkbox and a phone field of at least 11 characters, and the code request also starts a
 * 60-second countdown on tvGetNum that blocks repeat requests. Results come back through the
 * LiveData observers registered in initSubscribe. On a 200 login response the user is stored, true
 * is posted on "loginPhoneSuccess" so LoginIndexActivity closes too, and the User is sent out on
 * "loginSuccess".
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
import com.bytedance.personal.entites.req.REQPhoneCodeEntity;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.CountDownTimerUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.LoadingView;

import java.util.Date;

@Route(path = "/mine/login/phone")
public class LoginPhoneActivity extends AppCompatActivity implements View.OnClickListener{
    private QMUITipDialog dialog;
    private static final String TAG = LoginPhoneActivity.class.getSimpleName();
    private View ll_close;
    private UserLoginViewModel viewModel;

    private TextView tvGetNum;
    private EditText codeEditText;
    private EditText phoneEditText;
    private TextView xyTextView;
    private TextView ysTextView;
    private CheckBox mCheckBox;
    private View phonePwdLogin;

    /**
     * Set when a login request goes out and cleared when the user observer receives any response,
     * so repeated taps send at most one request at a time.
     */
    private boolean isRequest = false;
    private boolean isCheckBox = false;
    /**
     * Countdown for the code button. It is null until the first sendCode and is replaced by a new
     * instance on each request that passes validation.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private Button loginBtn;
    private View tvGetNumBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this::onClick);
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this::onClick);
        tvGetNumBox = findViewById(R.id.tvGetNumBox);
        tvGetNumBox.setOnClickListener(this::onClick);

        xyTextView = findViewById(R.id.xyTextView);
        xyTextView.setOnClickListener(this::onClick);
        ysTextView = findViewById(R.id.ysTextView);
        ysTextView.setOnClickListener(this::onClick);

        phonePwdLogin = findViewById(R.id.phonePwdLogin);
        phonePwdLogin.setOnClickListener(this::onClick);

        tvGetNum = findViewById(R.id.tvGetNum);
        codeEditText = findViewById(R.id.codeEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        mCheckBox = findViewById(R.id.mCheckBox);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckBox = isChecked;
            }
        });

        initSubscribe();


    }

    /**
     * Must run from onCreate before any click, because requestLogin and sendCode use viewModel
     * without a null check.
     */
    protected void initSubscribe() {
        viewModel = new ViewModelProvider(this)
                .get(UserLoginViewModel.class);

        //登陆结果
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> userResponse) {
                // Runs before branching on the code, so a failed login also hides the dialog and
                // lets the user try again.
                hideLoading();
                isRequest = false;
                if(userResponse.getCode() == 200){
                    // 保存信息到本地
                    loginSuccess(userResponse.getData());
                }else {
                    ToastUtils.show(getBaseContext(), userResponse.getMsg(), 1, 1500);
                }

            }
        });
        //获取验证码结果
        viewModel.getSendCode().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringResponse) {
                // Only reports the outcome; a countdown already started in sendCode keeps running
                // either way.
                if(stringResponse.getCode() == 200){
                    ToastUtils.show(getBaseContext(), "验证码已发送", 1, 1500);
                }else {
                    ToastUtils.show(getBaseContext(), "验证码发送失败", 1, 1500);
                }
            }
        });

        // loginSuccess in this class posts true on this same key, so this observer reaches finish
        // as well.
        LiveEventBus.get("loginPhoneSuccess", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if(aBoolean){
                            finish();
                        }
                    }
                });
    }

    /**
     * 请求登陆
     */
    private void requestLogin(){
        // Checks run in a fixed order and stop at the first failure: agreement, a request already
        // in flight (silently), empty phone, phone shorter than 11 characters, then empty code. A
        // 12-character phone passes the length check.
        if(!isCheckBox){
            ToastUtils.show(this, "请先勾选同意用户协议和隐私政策", 1, 1500);
            return;
        }
        if(isRequest){
            return;
        }
        if(phoneEditText.getText().length() == 0 ){
            ToastUtils.show(this, "请输入手机号码", 1, 1500);
            return;
        }
        if(phoneEditText.getText().length() < 11 ){
            ToastUtils.show(this, "手机号位数不正确", 1, 1500);
            return;
        }
        if(codeEditText.getText().length() == 0 ){
            ToastUtils.show(this, "请输入验证码", 1, 1500);
            return;
        }
        // Only the user observer clears this flag again.
        isRequest = true;
        beginLoading();
        REQPhoneCodeEntity entity = new REQPhoneCodeEntity();
        entity.setPhoneNumber(phoneEditText.getText().toString());
        // The code text is converted to an int with Integer.parseInt.
        entity.setCheckCode(Integer.parseInt(codeEditText.getText().toString()));
        viewModel.loginPhoneCode(entity);
    }

    /**
     * 请求验证码
     */
    protected void sendCode(){
        // Uses the same agreement and phone checks as requestLogin, and returns while the countdown runs.
        if(mCountDownTimerUtils != null && mCountDownTimerUtils.isRunning()){
            return;
        }
        if(!isCheckBox){
            ToastUtils.show(this, "请先勾选同意用户协议和隐私政策", 1, 1500);
            return;
        }

        if(phoneEditText.getText().length() == 0 ){
            ToastUtils.show(this, "请输入手机号码", 1, 1500);
            return;
        }
        if(phoneEditText.getText().length() < 11 ){
            ToastUtils.show(this, "手机号位数不正确", 1, 1500);
            return;
        }
        // 60000 ms with 1000 ms ticks gives 60 one-second steps. The countdown starts before the
        // request is sent, so the button stays blocked even if sending fails.
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetNum, 60000L, 1000L);
        mCountDownTimerUtils.start();

        REQPhoneCodeEntity entity = new REQPhoneCodeEntity();
        entity.setPhoneNumber(phoneEditText.getText().toString());
        entity.setType(1);
        viewModel.sendPhoneCode(entity);

    }


    /**
     * Posting true on "loginPhoneSuccess" closes LoginIndexActivity, which observes that key.
     * "loginSuccess" carries the User, just as LoginIndexActivity does after a third-party login.
     * By now the observer has already hidden the dialog, so this hideLoading finds no dialog and
     * does nothing.
     */
    private void loginSuccess(User user){
        hideLoading();
        TokenUtil.setUserInfo(this, user);
        LiveEventBus.get("loginPhoneSuccess")
                .post(true);
        LiveEventBus.get("loginSuccess")
                .post(user);
        this.finish();
    }


    protected void beginLoading() {
        if(dialog == null){
            dialog = new QMUITipDialog.CustomBuilder(this)
                    .setContent(com.fenletia.common.R.layout.tipdialog_loading)
                    .create();
            LoadingView loadingView = dialog.findViewById(com.fenletia.common.R.id.loadingView);
            loadingView.start();
            TextView loadingText = dialog.findViewById(com.fenletia.common.R.id.tvLoadingText);
            loadingText.setText("登录中");
        }
        dialog.show();
    }

    protected void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Agreement checks live inside requestLogin and sendCode, not here, so the document pages and
     * the password route at /mine/login/phone/pwd open without them.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_close){
            this.finish();
        }else if(id == R.id.login_btn){
            requestLogin();
        }else if(id == R.id.tvGetNumBox){
            sendCode();
        }else if(id == R.id.xyTextView){
            JSONObject obj = new JSONObject();
            obj.put("title", "用户协议");
            obj.put("typeId", 1);
            ARouter.getInstance().build("/mine/setting/html")
                    .withString("data", obj.toJSONString())
                    .navigation();
        }else if(id == R.id.ysTextView){
            JSONObject obj = new JSONObject();
            obj.put("title", "隐私政策");
            obj.put("typeId", 2);
            ARouter.getInstance().build("/mine/setting/html")
                    .withString("data", obj.toJSONString())
                    .navigation();
        }else if(id == R.id.phonePwdLogin){
            ARouter.getInstance().build("/mine/login/phone/pwd").navigation();
        }
    }

    @Override
    protected void onPause() {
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
        // Stops a countdown that may still be ticking once the screen is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }

        Log.i(TAG, "onDestroy: " + new Date());
    }
}
