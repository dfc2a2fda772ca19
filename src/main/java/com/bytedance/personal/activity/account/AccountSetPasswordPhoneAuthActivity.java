/*
 * Verifies the user by an SMS code before a new password is set. On open it subscribes to two
 * AccountManagerViewModel LiveData streams, then at once requests a code and starts a 60-second
 * countdown on the resend label. Tapping the label or its box asks for a new code, but only after
 * the countdown has ended. Tapping save sends the typed code through testCheckCode. A 200 response
 * opens the set-password route titled "设置新密码" and closes this screen; any other code shows the
 * server message.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQAccountCheckCodeEntity;
import com.bytedance.personal.viewmodel.AccountManagerViewModel;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.CountDownTimerUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

@Route(path = "/account/set/password/auth/phone")
public class AccountSetPasswordPhoneAuthActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = AccountSetPasswordPhoneAuthActivity.class.getSimpleName();
    /**
     * Only shown on screen; it is not sent with either request.
     */
    @Autowired
    public String phone;
    private View saveBtn;
    private TextView tvGetNum;
    private View tvGetNumBox;
    private LoadingView mLoadingView;
    /**
     * Set when a code check is sent and cleared by either response observer.
     */
    private boolean isRequest = false;
    private AccountManagerViewModel viewModel;
    private EditText codeEditText;

    private NavWhiteBackView mNavBackView;

    private TextView phoneTextView;

    /**
     * The current countdown; it is replaced on each accepted resend and cancelled in onDestroy.
     */
    private CountDownTimerUtils mcdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_password_phone_auth);
        ARouter.getInstance().inject(this);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("验证手机号");
        saveBtn = findViewById(R.id.saveBtn);

        phoneTextView = findViewById(R.id.phoneTextView);
        // A null phone leaves the label with whatever text the layout gives it.
        if(phone != null){
            phoneTextView.setText(phone);
        }

        saveBtn.setOnClickListener(this::onClick);
        mLoadingView = findViewById(R.id.mLoadingView);
        tvGetNum = findViewById(R.id.tvGetNum);
        tvGetNum.setOnClickListener(this::onClick);
        tvGetNumBox = findViewById(R.id.tvGetNumBox);
        tvGetNumBox.setOnClickListener(this::onClick);
        codeEditText = findViewById(R.id.codeEditText);
        initSubscribe();
        // Runs after initSubscribe so that viewModel exists and the first code request is really
        // sent.
        sendCode();
    }
    @Override
    public void onClick(View v) {
        // Checked separately from save, so either resend target triggers sendCode and both are
        // throttled by the running countdown.
        if (v.getId() == R.id.tvGetNum || v.getId() == R.id.tvGetNumBox) {
            sendCode();
        }
        if (v.getId() == R.id.saveBtn) {
            submitAuthPhone();
        }
    }

    protected void initSubscribe() {
        viewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);

        viewModel.phoneCodeUpdateCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> entity) {
                // Shows the server message for the code request whatever its result code.
                isRequest = false;
                ToastUtils.show(getBaseContext(), entity.getMsg(), Toast.LENGTH_LONG, 1500);
            }
        });

        // Response to submitAuthPhone: hides the loader, then either moves on or reports the
        // error.
        viewModel.testCheckCodeCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> entity) {
                isRequest = false;
                hideLoading();
                if (entity.getCode() == 200) {
                    // Opens the set-password screen with the title extra that its ARouter.inject
                    // reads, then finishes so going back does not return here.
                    ARouter.getInstance().build("/account/set/password").withString("title","设置新密码").navigation();
                    AccountSetPasswordPhoneAuthActivity.this.finish();
                } else {
                    ToastUtils.show(getBaseContext(), entity.getMsg(), Toast.LENGTH_LONG, 1500);
                }
            }
        });
    }

    protected void sendCode() {
        // Starts a countdown on the code label unless one is still running: 60 * 1000 = 60000 ms
        // with 1 * 1000 = 1000 ms ticks.
        if (mcdt != null && mcdt.isRunning()) {
            return;
        }
        mcdt = new CountDownTimerUtils(tvGetNum, 60 * 1000, 1 * 1000);
        mcdt.start();
        // The countdown starts even if viewModel is null; only the code request is skipped.
        if (viewModel != null) {
            viewModel.phoneCodeUpdate();
        }
    }


    protected void submitAuthPhone() {
        if (isRequest) {
            return;
        }
        // Only empty input is rejected here.
        if (codeEditText.getText().length() == 0) {
            ToastUtils.show(this, "请输入验证码", Toast.LENGTH_LONG, 1500);
            return;
        }
        isRequest = true;
        // Cleared again by the testCheckCode observer when the response arrives.
        startLoading();
        // The typed code is parsed to an int for the request entity; the result arrives through
        // testCheckCodeCallBack.
        viewModel.testCheckCode(new REQAccountCheckCodeEntity(Integer.parseInt(codeEditText.getText().toString())));
    }

    /**
     * 显示开启loading
     */
    protected void startLoading() {

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.start();
        }
    }

    /**
     * 隐藏loading
     */
    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the label after the screen is gone.
        if (mcdt != null) {
            mcdt.cancel();
        }
        super.onDestroy();
    }

}
