/*
 * Confirms the user's current phone by SMS code before rebinding it. onCreate injects phoneStr and
 * shows it, then wires the views. It subscribes to two AccountManagerViewModel LiveData streams
 * and at once asks for a code. sendCode starts a 60 s countdown on tvGetNum and requests a code,
 * and the send result comes back only as a toast. Submitting the code sets isRequest and shows the
 * loading view. The check observer clears both, and on code 200 it opens "/account/bind/phone"
 * with type 2 and finishes. The countdown is cancelled in onDestroy.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;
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
import com.bytedance.personal.entites.req.REQAccountCheckCodeEntity;
import com.bytedance.personal.viewmodel.AccountManagerViewModel;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.CountDownTimerUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

/**
 * Other screens open this route and pass the current number as the "phoneStr" extra.
 */
@Route(path = "/account/change/bind/phone")
public class AccountUpdatePhoneAuthActivity extends AppCompatActivity implements View.OnClickListener {

    private LoadingView mLoadingView;

    private NavWhiteBackView mNavBackView;

    /**
     * Filled by ARouter.inject from the intent extra of the same name; it stays null when the
     * extra is missing.
     */
    @Autowired
    public String phoneStr;

    private EditText codeEditText;

    private TextView phoneTextView;

    private Button saveBtn;

    private TextView tvGetNum;
    private View tvGetNumBox;

    /**
     * Blocks a second submission while a check is pending: submitAuthPhone sets it, and the
     * testCheckCode observer or bindPhoneCallBack clears it.
     */
    private boolean isRequest = false;

    private CountDownTimerUtils mCountDownTimerUtils;

    private AccountManagerViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_update_phone_auth);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavBackView = findViewById(R.id.navi_view);

        // Must run before phoneStr is read below, because injection is what fills that field.
        ARouter.getInstance().inject(this);

        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("");
        mLoadingView = findViewById(R.id.mLoadingView);

        tvGetNum = findViewById(R.id.tvGetNum);
        tvGetNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        tvGetNumBox = findViewById(R.id.tvGetNumBox);
        tvGetNumBox.setOnClickListener(v -> sendCode());

        codeEditText = findViewById(R.id.codeEditText);

        phoneTextView = findViewById(R.id.phoneTextView);
        if (phoneStr != null) {
            phoneTextView.setText(phoneStr);
        }

        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this::onClick);

        // Must come before sendCode, since sendCode calls viewModel.phoneCodeUpdate and viewModel
        // is only assigned inside initSubscribe.
        initSubscribe();

        // A code is requested as soon as the screen opens, so the countdown is already running
        // when the user arrives.
        this.sendCode();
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

    protected void initSubscribe() {
        viewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);
        viewModel.phoneCodeUpdateCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                // The server message is shown whatever the response code, so both success and
                // failure of sending a code surface only as this toast.
                ToastUtils.show(getBaseContext(), stringFFResponse.getMsg(), 1, 1500);
            }
        });

        viewModel.testCheckCodeCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> stringFFResponse) {
                isRequest = false;
                hideLoading();
                // Only 200 counts as verified. finish() removes this screen, so going back from
                // the bind screen skips it.
                if (stringFFResponse.getCode() == 200) {
                    ARouter.getInstance()
                            .build("/account/bind/phone")
                            .withInt("type", 2)
                            .navigation();
                    finish();
                } else {
                    ToastUtils.show(getBaseContext(), stringFFResponse.getMsg(), 1, 1500);
                }
            }
        });
    }

    protected void sendCode() {
        // Counts down 60 s in 1 s ticks on tvGetNum. Both tvGetNum and tvGetNumBox lead here, and
        // a call while the countdown is still running is ignored.
        if (mCountDownTimerUtils != null && mCountDownTimerUtils.isRunning()) {
            return;
        }
        mCountDownTimerUtils = new CountDownTimerUtils(tvGetNum, 60000L, 1000L);
        mCountDownTimerUtils.start();
        viewModel.phoneCodeUpdate();
    }

    protected void submitAuthPhone() {
        if (isRequest) {
            return;
        }

        // An empty field is rejected before isRequest or the loading view are touched, so the user
        // can retry at once.
        if (codeEditText.getText().length() == 0) {
            ToastUtils.show(this, "请输入验证码", 1, 1500);
            return;
        }

        isRequest = true;

        startLoading();

        // Integer.parseInt throws NumberFormatException for text that is not a decimal int, for
        // example anything above 2147483647. It also drops leading zeros, so "0123" is sent as
        // 123.
        viewModel.testCheckCode(new REQAccountCheckCodeEntity(
                Integer.parseInt(codeEditText.getText().toString()))
        );
    }

    /**
     * Handles a response the same way as the testCheckCode observer, including the 200 navigation,
     * but leaves this activity open.
     */
    protected void bindPhoneCallBack(FFResponse<String> response) {
        hideLoading();
        isRequest = false;
        if(response.getCode()== 200){
            ARouter.getInstance()
                    .build("/account/bind/phone")
                    .withInt("type", 2)
                    .navigation();
        }else{
            ToastUtils.show(getBaseContext(), response.getMsg(), 1, 1550);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks on tvGetNum after the activity is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only saveBtn is routed through this listener; the two send-code views have their own
        // lambdas.
        if (v.getId() == R.id.saveBtn) {
            this.submitAuthPhone();
        }
    }
}
