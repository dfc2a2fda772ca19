/*
 * Edits the user's profile sign (brief). The field is prefilled from the stored user, a counter
 * shows the length against a 200-character limit, and saving sends the trimmed text through
 * UserProfileViewModel.editUserSign. The response arrives through the observer set in initVM. On
 * code 200 the stored user is replaced, the new sign is posted on LiveEventBus and the screen
 * closes 1.5 s later; otherwise the server message is shown and editing can continue.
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
 * 修改个人简介
 */
@Route(path = "/mine/edit/brief")
public class BriefActivity extends BaseActivity {
    private static final String TAG = BriefActivity.class.getSimpleName();
    private final String title = "修改简介";
    private NavWhiteBackView mNaviBackView;
    private EditText et_input_message;
    private Button saveBtn;
    private UserProfileViewModel viewModel;
    /**
     * The field shares its name with its class, so TipDialogUtil in this class's methods refers to
     * this instance, not the type.
     */
    private TipDialogUtil TipDialogUtil;
    private TextView tvNumber;
    /**
     * The limit is shown live but enforced only on submit, against the trimmed text.
     */
    private int maxNumber = 200;
    private Handler mHandler = new Handler();

    @Override
    public int getContentViewId() {
        return R.layout.activity_brief;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle(title);
        tvNumber = findViewById(R.id.tvNumber);
        et_input_message = findViewById(R.id.et_input_message);
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current raw length, for example "35/200"; spaces that submitData later
                // trims are still counted here.
                tvNumber.setText(s.length() + "/" + maxNumber);
            }
        });
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        // The dialog is created before initVM registers the observer, because submitResult
        // dismisses it. initData runs after the watcher is added, so the prefilled sign updates
        // the counter at once.
        TipDialogUtil = new TipDialogUtil(this);
        initData();
        initVM();
    }

    protected void initData() {
        User mUser = TokenUtil.getUserInfo(this);
        if (mUser != null) {
            et_input_message.setText(mUser.getSign());
        }
    }

    protected void initVM() {
        viewModel = ViewModelUtil.get(this, UserProfileViewModel.class);
        //编辑数据回调
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> user) {
                // update UI
                submitResult(user);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TipDialogUtil = null;
        mHandler.removeCallbacksAndMessages(null);
        // Cleared only after its pending callbacks are removed, so the delayed finish cannot run
        // after destroy.
        mHandler = null;
        Log.i(TAG, "onDestroy: ");
    }

    protected void submitData() {
        String text = et_input_message.getText().toString().trim();
        // For example, 205 characters of which 10 are trailing spaces trim to 195 and pass, while
        // 201 non-space characters are refused with a toast.
        if (text.length() > maxNumber) {
            ToastUtils.show(getBaseContext(), "简介最长" + maxNumber + "个字符", 1, 3000);
            return;
        }
        TipDialogUtil.beginLoading("正在提交");
        viewModel.editUserSign(text);
    }

    protected void submitResult(FFResponse<User> response) {
        // The loading dialog is dismissed for both outcomes.
        TipDialogUtil.dismiss();
        if (response.getCode() == 200) {
            TokenUtil.setUserInfo(getBaseContext(), response.getData());
            LiveEventBus.get("UPDATE_USER_PROFILE_SIGN").post(response.getData().getSign());
            ToastUtils.show(getBaseContext(), response.getMsg(), 1, 1500);
            // Closing waits 1500 ms, the same length as the success toast, so the message is seen
            // before the screen goes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);

        } else {
            ToastUtils.show(getBaseContext(), response.getMsg(), 1, 3000);
        }
    }
}
