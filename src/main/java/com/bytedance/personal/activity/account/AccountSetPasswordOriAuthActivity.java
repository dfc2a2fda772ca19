/*
 * Lets the user change the password by entering the old password and the new one twice. Tapping
 * save checks the three fields in order, sets the isRequest flag, shows the loader and calls
 * updatePasswordByOld on AccountManagerViewModel. The view model's updatePasswordByOldCallBack
 * LiveData delivers the response to submitEditPasswordCallBack. On code 200 it posts
 * "updatePasswordSuccess" on LiveEventBus so observing screens can close, then finishes after two
 * seconds. The screen takes no intent extras, so it never calls ARouter.inject.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQAccountEditPasswordEntity;
import com.bytedance.personal.viewmodel.AccountManagerViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.Date;

@Route(path = "/account/set/password/auth/ori")
public class AccountSetPasswordOriAuthActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = AccountSetPasswordOriAuthActivity.class.getSimpleName();
    private EditText oldPasswordEditText;
    private EditText passwordEditText;
    private EditText againPasswordEditText;
    private Button saveBtn;
    private LoadingView mLoadingView;
    private AccountManagerViewModel viewModel;
    /**
     * Set when a valid request is sent and cleared when its response arrives, blocking duplicate
     * submissions in between.
     */
    private boolean isRequest = false;
    /**
     * Posts the delayed finish that follows a successful change.
     */
    private Handler mHandler = new Handler();
    private NavWhiteBackView mNavBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_password_ori_auth);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("设置新密码");
        oldPasswordEditText = findViewById(R.id.oldPasswordEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        againPasswordEditText = findViewById(R.id.againPasswordEditText);
        mLoadingView = findViewById(R.id.mLoadingView);

        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this::onClick);
        initViewModel();
    }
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


    /**
     *初始化Viewmodel
     */
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);

        // Lifecycle-bound observer; each emitted response goes to submitEditPasswordCallBack.
        viewModel.updatePasswordByOldCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> entity) {
                AccountSetPasswordOriAuthActivity.this.submitEditPasswordCallBack(entity);
            }
        });
    }

    /**
     * 提交密码修改
     */
    protected void submitEditPassword() {
        if (viewModel == null) {
            return;
        }

        // Ignores taps while an earlier request is still waiting for its response.
        if (isRequest) {
            return;
        }

        // Fields are checked in screen order and only the first problem is shown, so an empty old
        // password hides later errors.
        if (TextUtils.isEmpty(oldPasswordEditText.getText())) {
            ToastUtils.show(getBaseContext(), "请输入原始密码", Toast.LENGTH_LONG, 1500);
            return;
        }


        if (TextUtils.isEmpty(passwordEditText.getText())) {
            ToastUtils.show(getBaseContext(), "请输入新密码", Toast.LENGTH_LONG, 1500);
            return;
        }

        if (TextUtils.isEmpty(againPasswordEditText.getText())) {
            ToastUtils.show(getBaseContext(), "请重复输入新密码", Toast.LENGTH_LONG, 1500);
            return;
        }
        // Only the two new-password fields must match; the old password is not compared with them.
        if (!passwordEditText.getText().toString().equals(againPasswordEditText.getText().toString())) {
            ToastUtils.show(getBaseContext(), "两次新密码输入不一致", Toast.LENGTH_LONG, 1500);
            return;
        }
        // Reached only after all four checks pass, so the loader never starts for invalid input.
        isRequest = true;
        startLoading();
        REQAccountEditPasswordEntity entity = new REQAccountEditPasswordEntity();
        entity.setOldPassword(oldPasswordEditText.getText().toString());
        entity.setNewPassword(passwordEditText.getText().toString());
        entity.setNewPasswordAgain(againPasswordEditText.getText().toString());
        // All three values are sent; the server response comes back through the observer set up in
        // initViewModel.
        viewModel.updatePasswordByOld(entity);
    }

    /**
     * 提交密码修改回调
     */
    protected void submitEditPasswordCallBack(FFResponse<String> response) {
        // Cleared first so that a failed attempt can be retried at once.
        isRequest = false;
        hideLoading();
        if (response.getCode() == 200) {
            ToastUtils.show(getBaseContext(), response.getMsg(), Toast.LENGTH_LONG, 1500);
            // Posts true under the key that the verification chooser observes, which makes it
            // finish as well.
            LiveEventBus.get("updatePasswordSuccess").post(true);
            // The 2 * 1000 = 2000 ms delay lets the success toast show before this screen closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AccountSetPasswordOriAuthActivity.this.finish();
                }
            },2 * 1000);

        } else {
            // Failure keeps the inputs on screen so the user can correct them.
            ToastUtils.show(getBaseContext(), response.getMsg(), Toast.LENGTH_LONG, 1500);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveBtn) {
            submitEditPassword();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // java.util.Date prints both date and time, unlike the java.sql.Date used by the
        // set-password screen.
        Log.i(TAG, "onDestroy: "+ new Date());
    }
}
