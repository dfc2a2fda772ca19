/*
 * Lets the signed-in user change their display name. The field is prefilled from the cached user
 * info, and a live counter shows the current length against the limit. Saving checks the trimmed
 * length (2 to 10), shows a loading dialog and asks the view model to edit the name. The view
 * model's user LiveData hands each response to submitResult. On code 200 it stores the returned
 * user, updates the chat profile, broadcasts the new name and closes the screen after 1.5 s; on
 * any other code it shows the server message.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.message.utils.IMKit;
import com.bytedance.personal.R;
import com.bytedance.personal.viewmodel.UserProfileViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.activity.BaseActivity;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.TipDialogUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.utils.ViewModelUtil;
import com.fenletia.common.views.NavWhiteBackView;

/**
 * 修改名字
 */
@Route(path = "/mine/edit/name")
public class EditNameActivity extends BaseActivity {

    private static final String TAG = "EditNameActivity";

    private final String title = "修改名字";

    private NavWhiteBackView mNaviBackView;

    private UserProfileViewModel viewModel;
    private EditText et_input_message;

    /**
     * Upper and lower name length limits, used both for the counter text and for validation in
     * submitData.
     */
    private int maxNumber = 10;
    private int minNumber = 2;

    // 加载框
    private TipDialogUtil TipDialogUtil;

    /**
     * Created with no arguments while the activity is constructed, so the delayed finish in
     * submitResult runs on that thread's looper.
     */
    private Handler mHandler = new Handler();
    private TextView tvNumber;
    private Button saveBtn;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = this.findViewById(R.id.navi_view);
        mNaviBackView.setTitle(title);

        tvNumber = this.findViewById(R.id.tvNumber);
        tvNumber.setText("0/" + maxNumber);

        et_input_message = this.findViewById(R.id.et_input_message);
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts raw characters, spaces included, while submitData checks the
                // trimmed text, so "  ab  " shows 6/10 here but passes validation as 2.
                tvNumber.setText(s.length() + "/" + maxNumber);
            }
        });

        saveBtn = this.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        // 创建加载框
        TipDialogUtil = new TipDialogUtil(this);

        // Runs after the TextWatcher is attached, so setting the stored name also refreshes the
        // counter, e.g. a 4-character name shows "4/10".
        initData();

        // Registered after the dialog helper is created, because the observer's submitResult
        // dismisses that dialog first thing.
        initVM();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // 读取用户信息
        User user = TokenUtil.getUserInfo(this);
        // With no cached user the field stays empty and the counter keeps its initial "0/10".
        if (null != user) {
            et_input_message.setText(user.getUserName());
        }
    }

    /**
     * 初始化ViewModel
     */
    protected void initVM() {
        viewModel = ViewModelUtil.get(this, UserProfileViewModel.class);
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> response) {

                // 结果
                submitResult(response);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        TipDialogUtil = null;
        mHandler = null;
        Log.i(TAG, "onDestroy: ");
    }


    /**
     * 提交数据
     */
    protected void submitData() {
        // Validation fails fast: a 1-character name shows the "最短2" toast and returns before any
        // dialog or request is started.
        String message = et_input_message.getText().toString().trim();
        if (message.length() < minNumber) {
            ToastUtils.show(getBaseContext(), "名称最短" + minNumber + "个字符", 1, 3000);
            return;
        }
        if (message.length() > maxNumber) {
            ToastUtils.show(getBaseContext(), "名称最长" + maxNumber + "个字符", 1, 3000);
            return;
        }

        // 显示加载层
        TipDialogUtil.beginLoading("正在提交");

        // 提交数据
        viewModel.editUserName(message);
    }

    /**
     * 提交结果
     */
    protected void submitResult(FFResponse<User> response) {
        // 取消动画
        TipDialogUtil.dismiss();

        // Only code 200 counts as success; every other code just shows the server message for 3 s
        // and leaves the screen open.
        int status = response.getCode();
        if (status == 200) {// 请求成功
            // 保存返回的用户信息
            TokenUtil.setUserInfo(getBaseContext(), response.getData());

            // 设置即时聊天用户信息
            if(IMKit.getInstance().loginStatus()){
                // The chat profile is only pushed when the chat kit reports a logged-in session;
                // otherwise only local storage and the event bus see the new name.
                IMKit.getInstance().setUserProfile(response.getData().getUserName(), response.getData().getUserThumbUrl());
            }

            // 发送一个通知，更新名称
            LiveEventBus.get("UPDATE_USER_PROFILE_NAME").post(response.getData().getUserName());

            // 显示Toast
            ToastUtils.show(getBaseContext(), response.getMsg(), 1, 1500);
            // 延迟关闭页面
            mHandler.postDelayed(new Runnable() {
                // The 1500 ms delay matches the 1500 ms success toast, so the message is visible
                // before the page closes.
                @Override
                public void run() {
                    EditNameActivity.this.finish();
                }
            }, 1500L);
        } else {
            // 显示Toast
            ToastUtils.show(getBaseContext(), response.getMsg(), 1, 3000);
        }
    }
}
