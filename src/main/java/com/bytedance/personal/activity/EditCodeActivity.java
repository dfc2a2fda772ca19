/*
 * Lets the user change their ID. The field starts with the stored user's id, and submitData checks
 * the trimmed text before sending it through UserProfileViewModel. The response reaches
 * submitResult through the ViewModel's user LiveData. On code 200 it stores the returned user with
 * TokenUtil, posts the new id on the UPDATE_USER_PROFILE_CODE event and finishes the screen after
 * 1.5 seconds, while other codes only show the message. A loading tip dialog stays open between
 * submit and result.
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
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

@Route(path = "/mine/edit/code")
public class EditCodeActivity extends BaseActivity {

    private static final String TAG = EditCodeActivity.class.getSimpleName();
    private final String title = "修改ID号";
    private NavWhiteBackView mNaviBackView;
    private EditText et_input_message;
    private Button saveBtn;
    private TipDialogUtil TipDialogUtil;
    /**
     * Inclusive bounds on the trimmed length: 5 and 13 characters pass, while 4 and 14 are
     * rejected.
     */
    private int minNumber = 5;
    private int maxNumber = 13;
    private UserProfileViewModel viewModel;
    /**
     * Created on the main thread, so the delayed finish in submitResult runs there.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_code;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle(title);
        et_input_message = findViewById(R.id.et_input_message);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        TipDialogUtil = new TipDialogUtil(this);
        initData();
        initVM();
    }

    protected void initData(){
        User user = TokenUtil.getUserInfo(this);
        if(user != null){
            et_input_message.setText(user.getUserId());
        }
    }

    protected void initVM() {
        viewModel = ViewModelUtil.get(this,UserProfileViewModel.class);
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(@Nullable FFResponse<User> response) {
                submitResult(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TipDialogUtil = null;
        mHandler = null;
        Log.i(TAG, "onDestroy: ");
    }


    protected void submitData(){
        // Trimmed before measuring, so surrounding spaces don't count: "  abcde " is 5 characters
        // and passes.
        String str = et_input_message.getText().toString().trim();
        if(str.length()<minNumber){
            ToastUtils.show(getBaseContext(),"ID号最短"+minNumber+"个字符", 1,3000);
            return;
        }
        if(str.length()>maxNumber){
            ToastUtils.show(getBaseContext(),"ID号最长"+maxNumber+"个字符", 1,3000);
            return;
        }
        TipDialogUtil.beginLoading("正在提交");
        viewModel.editUserCode(str);
    }

    protected void submitResult(FFResponse<User> user){
        TipDialogUtil.dismiss();
        if(user.getCode() == 200){
            TokenUtil.setUserInfo(getBaseContext(),user.getData());
            // Listeners receive the id taken from the returned user, not the typed text.
            LiveEventBus.get("UPDATE_USER_PROFILE_CODE").post(user.getData().getUserId());
            ToastUtils.show(getBaseContext(),user.getMsg(), 1,1500);
            // The 1500 ms delay matches the toast's duration, so the success message is shown
            // before the screen closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1500);
        }else{
            // A failure keeps the screen open with the typed text for another try, and this toast
            // stays up for 3000 ms.
            ToastUtils.show(getBaseContext(),user.getMsg(), 1,3000);
        }
    }
}
