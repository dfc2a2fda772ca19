/*
 * Binds a phone number to the account, or replaces it with a new one, depending on the routed type
 * value. onCreate injects type, picks the title from it, wires the code label, its box and the
 * save button, then subscribes to three view-model streams. Requesting a code starts a 60-second
 * countdown on the code label and asks the login view model to send an SMS code. Saving validates
 * the input, raises the isRequest guard and shows loading, then calls bindPhone or updatePhone.
 * Both results end in bindPhoneCallBack, which clears the guard and closes the screen two seconds
 * after a success.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQAccountUpdatePhoneEntity;
import com.bytedance.personal.entites.req.REQPhoneCodeEntity;
import com.bytedance.personal.viewmodel.AccountManagerViewModel;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.CountDownTimerUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

/**
 * Other screens open this activity through this path, either with no extras or with an int "type"
 * extra.
 */
@Route(path = "/account/bind/phone")
public class AccountBindPhoneActivity extends AppCompatActivity {

    private static final String TAG = AccountBindPhoneActivity.class.getSimpleName();


    private NavWhiteBackView mNavBackView;
    private LoadingView mLoadingView;
    private UserLoginViewModel viewModel;
    private AccountManagerViewModel accountManagerViewModel;
    private TextView tvGetNum;
    private View tvGetNumBox;
    private EditText codeEditText;
    private EditText phoneEditText;
    private Button saveBtn;
    /**
     * Created on the thread that builds the activity, so the delayed finish in bindPhoneCallBack
     * runs on that same thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null until the first code request passes validation; sendCode uses it to refuse a new
     * request while a countdown is still running.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Raised just before a bind or update request and cleared only in bindPhoneCallBack, so
     * repeated taps on save send nothing until a response arrives.
     */
    private boolean isRequest = false;
    private TextView titleTextView;
    /**
     * Filled from the "type" intent extra during ARouter injection in onCreate; the value selects
     * both the title and which request submitBindPhone sends.
     */
    @Autowired
    public int type = 1; // 1 绑定 2 更换原手机号新手机号绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_phone);

        // Must run before the title check below, because it overwrites type with the intent extra.
        ARouter.getInstance().inject(this);

        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        titleTextView = findViewById(R.id.titleTextView);

        // The two checks are independent; for type 1 the first one sets the bind title, and the
        // second one cannot also match.
        if (type == 1) {
            titleTextView.setText("绑定手机号");
        }
        if (type == 2) {
            titleTextView.setText("更换新手机号");
        }

        mNavBackView = findViewById(R.id.navi_view);
        // The nav bar title is left empty; the heading text is set in titleTextView above instead.
        mNavBackView.setTitle("");

        mLoadingView = findViewById(R.id.mLoadingView);

        tvGetNum = findViewById(R.id.tvGetNum);
        tvGetNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        tvGetNumBox = findViewById(R.id.tvGetNumBox);
        // The label and its surrounding box both call sendCode, and the countdown check inside
        // sendCode keeps a second tap on either one from sending another code.
        tvGetNumBox.setOnClickListener(v -> sendCode());
        codeEditText = findViewById(R.id.codeEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBindPhone();
            }
        });

        // Runs last, after every view field is assigned, because the observers registered here use
        // the loading view through bindPhoneCallBack.
        initSubscribe();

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
     * Both view models come from ViewModelProvider(this), so they are scoped to this activity, and
     * each observer is tied to its lifecycle.
     */
    protected void initSubscribe() {
        viewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);
        viewModel.getSendCode().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                // Only code 200 counts as sent; any other code shows the failure toast.
                if (stringFFResponse.getCode() == 200) {
                    ToastUtils.show(getBaseContext(), "验证码已发送", 1, 1500);
                }else{
                    ToastUtils.show(getBaseContext(), "验证码发送失败", 1, 1500);
                }
            }
        });
        accountManagerViewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);
        // Bind mode and update mode both report through bindPhoneCallBack, so loading, the guard
        // and closing the screen are handled in one place.
        accountManagerViewModel.bindPhoneCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                bindPhoneCallBack(stringFFResponse);
            }
        });
        accountManagerViewModel.updatePhoneCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                bindPhoneCallBack(stringFFResponse);
            }
        });
    }

    /**
     * Checks run in order: a running countdown returns silently, then an empty field or one
     * shorter than 11 characters shows a toast and returns. For example, "138" fails the length
     * check, while 11 or more characters pass.
     */
    protected void sendCode() {
        if (mCountDownTimerUtils != null && mCountDownTimerUtils.isRunning()) {
            return;
        }
        if(phoneEditText.getText().length() == 0){
            ToastUtils.show(this, "请输入手机号码", 1, 1500);
            return;
        }
        if(phoneEditText.getText().length() < 11){
            ToastUtils.show(this, "手机号位数不正确", 1, 1500);
            return;
        }
        // The timer runs 60 000 ms in 1 000 ms ticks, which is 60 ticks on tvGetNum. It is started
        // before the request so that an immediate second tap is already blocked.
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetNum, 1000 * 60, 1000);
        mCountDownTimerUtils.start();
        REQPhoneCodeEntity reqEntity = new REQPhoneCodeEntity();
        reqEntity.setPhoneNumber(phoneEditText.getText().toString());
        // The same code type 4 is sent again with bindPhone in submitBindPhone.
        reqEntity.setType(4);
        viewModel.sendPhoneCode(reqEntity);

    }


    /**
     * Uses the same phone checks as sendCode, plus a check for an empty code, before any request
     * goes out.
     */
    protected void submitBindPhone(){

        if (isRequest) {
            return;
        }

        if(phoneEditText.getText().length() == 0){
            ToastUtils.show(this, "请输入手机号码", 1, 1500);
            return;
        }
        if(phoneEditText.getText().length() < 11){
            ToastUtils.show(this, "手机号位数不正确", 1, 1500);
            return;
        }
        if(codeEditText.getText().length() == 0){
            ToastUtils.show(this, "请输入验证码", 1, 1500);
            return;
        }

        // Cleared again only when a bind or update response reaches bindPhoneCallBack.
        isRequest = true;
        startLoading();

        if (type == 1) {

            REQPhoneCodeEntity phoneCodeEntity = new REQPhoneCodeEntity();
            phoneCodeEntity.setType(4);
            phoneCodeEntity.setPhoneNumber(phoneEditText.getText().toString());
            // parseInt throws NumberFormatException for text that is not a decimal int, such as
            // "12a".
            phoneCodeEntity.setCheckCode(Integer.parseInt(codeEditText.getText().toString()));
            accountManagerViewModel.bindPhone(phoneCodeEntity);
        }
        if (type == 2) {
            Log.i(TAG, "submitBindPhone: 绑定新手机");
            REQAccountUpdatePhoneEntity reqAccountUpdatePhoneEntity = new REQAccountUpdatePhoneEntity();
            // Unlike bind mode, the code is kept as a string here, and the old-phone code field is
            // sent as the literal "0".
            reqAccountUpdatePhoneEntity.setNewCode(codeEditText.getText().toString());
            reqAccountUpdatePhoneEntity.setNewPhone(phoneEditText.getText().toString());
            reqAccountUpdatePhoneEntity.setOldCode("0");
            accountManagerViewModel.updatePhone(reqAccountUpdatePhoneEntity);
        }

    }

    /**
     * Loading and the guard are cleared first, on success and on failure alike, so the user can
     * correct the input and try again. On code 200 the server message is shown, and finish runs
     * 2000 ms later so the toast is visible before the screen closes.
     */
    protected void bindPhoneCallBack(FFResponse<String> stringFFResponse) {
        hideLoading();
        isRequest = false;

        if (stringFFResponse.getCode() == 200) {
            ToastUtils.show(getBaseContext(), stringFFResponse.getMsg(), 1, 1500);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }else{
            ToastUtils.show(getBaseContext(), stringFFResponse.getMsg(), 1, 1550);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop updating tvGetNum once the activity is
        // destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
