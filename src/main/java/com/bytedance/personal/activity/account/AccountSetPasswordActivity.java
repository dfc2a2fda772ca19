/*
 * Lets the user set a password by typing it twice and sending it through AccountManagerViewModel.
 * Tapping save checks the inputs, sets the isRequest flag, shows the loading view and calls
 * setPassword. The view model's setPasswordCallBack LiveData delivers the server response to
 * submitEditPasswordCallBack. That method clears the flag, hides the loader and shows the message,
 * and on code 200 closes the screen after two seconds. The phone-verification screen opens it with
 * a custom title.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQAccountSetPasswordEntity;
import com.bytedance.personal.viewmodel.AccountManagerViewModel;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.LoadingView;
import com.fenletia.common.views.NavWhiteBackView;

import java.sql.Date;

@Route(path = "/account/set/password")
public class AccountSetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = AccountSetPasswordActivity.class.getSimpleName();
    private AccountManagerViewModel viewModel;
    private EditText passwordEditText;
    private EditText againPasswordEditText;

    private View saveBtn;
    private LoadingView mLoadingView;
    /**
     * True from a validated submission until its response arrives, so repeated taps during that
     * time send no second request.
     */
    private boolean isRequest = false;
    private NavWhiteBackView mNavBackView;
    /**
     * Filled by ARouter.inject from the "title" intent extra; it can be null when the caller
     * passes none.
     */
    @Autowired
    public String title;

    /**
     * Handler used for the delayed finish after a successful save.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title is read on the navigation bar below, or title is still null
        // and the default always shows.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_account_set_password);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        mNavBackView = findViewById(R.id.navi_view);
        // A null title falls back to the default label; an empty string is still shown as given.
        mNavBackView.setTitle(title==null?"设置密码":title);

        passwordEditText = findViewById(R.id.passwordEditText);
        againPasswordEditText = findViewById(R.id.againPasswordEditText);
        saveBtn = findViewById(R.id.saveBtn);
        // The method reference routes the click back into this activity's onClick, which filters
        // by view id.
        saveBtn.setOnClickListener(this::onClick);
        mLoadingView = findViewById(R.id.mLoadingView);
        initViewModel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveBtn) {
            submitEditPasswords();
        }
    }

    /**
     * 初始化Viewmodel
     */
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountManagerViewModel.class);

        // Tied to this activity's lifecycle, so responses are delivered only while it is active
        // and the observer is removed on destroy.
        viewModel.setPasswordCallBack().observe(this, new Observer<FFResponse<String>>() {
            @Override
            public void onChanged(FFResponse<String> entity) {
                AccountSetPasswordActivity.this.submitEditPasswordCallBack(entity);
            }
        });
    }

    /**
     * 提交密码设置
     */
    protected void submitEditPasswords() {
        // Guards against a tap arriving before initViewModel has run.
        if (viewModel == null) {
            return;
        }

        if (isRequest) {
            return;
        }

        if (TextUtils.isEmpty(passwordEditText.getText())) {
            ToastUtils.show(getBaseContext(), "请输入密码", Toast.LENGTH_LONG, 1500);
            return;
        }

        if (TextUtils.isEmpty(againPasswordEditText.getText())) {
            ToastUtils.show(getBaseContext(), "请重复输入密码", Toast.LENGTH_LONG, 1500);
            return;
        }
        // Both fields are already known to be non-empty here, so this compares their full text
        // exactly, case and spaces included.
        if (!passwordEditText.getText().toString().equals(againPasswordEditText.getText().toString())) {
            ToastUtils.show(getBaseContext(), "两次密码输入不一致", Toast.LENGTH_LONG, 1500);
            return;
        }
        // The flag and the loader are set only after every check passes, so a rejected input
        // leaves the screen idle.
        isRequest = true;
        startLoading();
        REQAccountSetPasswordEntity entity = new REQAccountSetPasswordEntity();
        entity.setPassword(passwordEditText.getText().toString());
        entity.setPasswordAgain(againPasswordEditText.getText().toString());
        // The result comes back asynchronously through the observer set up in initViewModel.
        viewModel.setPassword(entity);
    }

    /**
     * 提交密码设置回调
     */
    protected void submitEditPasswordCallBack(FFResponse<String> response) {
        // Reset before the code check, so the user can submit again after an error as well as
        // after success.
        isRequest = false;
        hideLoading();
        // Any code other than 200 keeps the screen open with the server's message so the user can
        // retry.
        if (response.getCode() == 200) {
            ToastUtils.show(getBaseContext(), response.getMsg(), Toast.LENGTH_LONG, 1500);
            // The 2 * 1000 = 2000 ms delay leaves the toast visible before the screen closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AccountSetPasswordActivity.this.finish();
                }
            },2 * 1000);

        } else {
            ToastUtils.show(getBaseContext(), response.getMsg(), Toast.LENGTH_LONG, 1500);
        }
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
        super.onDestroy();
        // java.sql.Date prints only the date part, formatted as yyyy-mm-dd.
        Log.i(TAG, "onDestroy: "+ new Date(System.currentTimeMillis()));
    }
}
