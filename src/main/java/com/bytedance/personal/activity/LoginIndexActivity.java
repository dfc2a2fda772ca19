/*
 * Shows the entry login screen. It offers WeChat, QQ and Sina sign-in through ThirdPartLoginUtil,
 * plus a link to the phone-code screen at /mine/login/phone. The third-party buttons are gated by
 * the agreement checkbox. A completed platform authorization hands the platform's profile map to
 * regUser, which sends it to UserLoginViewModel.thirdPartAuthLogin while a loading dialog is
 * shown. The view model's user LiveData carries the server result: code 200 stores the user,
 * broadcasts it on "loginSuccess" and closes the screen, and any other code hides the dialog and
 * toasts the message.
 */
package com.bytedance.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bytedance.personal.R;
import com.bytedance.personal.entites.req.REQPThirdPartUserReg;
import com.bytedance.personal.viewmodel.UserLoginViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenletia.common.entity.User;
import com.fenletia.common.http.FFResponse;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ThirdPartLoginUtil;
import com.fenletia.common.utils.TokenUtil;
import com.fenletia.common.views.LoadingView;

import java.util.Date;
import java.util.Map;

@Route(path = "/mine/login/index")
public class LoginIndexActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Loading dialog. It is null before the first beginLoading and again after each hideLoading.
     */
    private QMUITipDialog dialog;
    private static final String TAG = LoginIndexActivity.class.getSimpleName();
    private View ll_close;
    private View fl_wx_login;
    private View fl_phone_login;
    private View qqView;
    private View sinaView;

    private UserLoginViewModel viewModel;
    private TextView xyTextView;
    private TextView ysTextView;
    private CheckBox mCheckBox;
    /**
     * Mirrors mCheckBox and starts false, so the three third-party logins are refused until the
     * user ticks the agreement box.
     */
    private boolean isCheckBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_index);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this::onClick);
        fl_wx_login = findViewById(R.id.fl_wx_login);
        fl_wx_login.setOnClickListener(this::onClick);
        fl_phone_login = findViewById(R.id.fl_phone_login);
        fl_phone_login.setOnClickListener(this::onClick);

        xyTextView = findViewById(R.id.xyTextView);
        xyTextView.setOnClickListener(this::onClick);
        ysTextView = findViewById(R.id.ysTextView);
        ysTextView.setOnClickListener(this::onClick);
        mCheckBox = findViewById(R.id.mCheckBox);
        // Keeps isCheckBox in step with the box, so onClick reads the flag instead of querying the
        // view.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckBox = isChecked;
            }
        });
        qqView = findViewById(R.id.qqView);
        qqView.setOnClickListener(this::onClick);
        sinaView = findViewById(R.id.sinaView);
        sinaView.setOnClickListener(this::onClick);

        initViewModel();

        // The phone screen posts true on this key after its own login succeeds, so this screen
        // closes as well; false is ignored.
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
        UMShareAPI.get(this).release();//释放share 对象
        Log.i(TAG, "onDestroy: " + new Date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, through which the platform authorization
        // started by ThirdPartLoginUtil delivers its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initViewModel(){
        viewModel = new ViewModelProvider(this)
                .get(UserLoginViewModel.class);
        // One observer serves every third-party attempt. The log line prints the user name, or
        // null when the response has no data.
        viewModel.getUser().observe(this, new Observer<FFResponse<User>>() {
            @Override
            public void onChanged(FFResponse<User> userResponse) {
                Log.i(TAG, "登录结果响应: " + (userResponse.getData() != null ? userResponse.getData().getUserName() : null));
                // Only code 200 counts as success. In that case the dialog is hidden inside
                // loginSuccess; for any other code it is hidden here before the server message is
                // toasted.
                if(userResponse.getCode() == 200){
                    loginSuccess(userResponse.getData());
                }else {
                    hideLoading();
                    ToastUtils.show(getBaseContext(), userResponse.getMsg(), 1, 1500);
                }
            }
        });
    }

    /**
     * Copies the platform's map keys "gender", "iconurl", "name" and "uid" into gender, icon URL,
     * name and open id, and sends the platform enum in its string form. A missing key leaves its
     * field null, because Map.get returns null. Nothing happens while viewModel is still null.
     */
    private void regUser(SHARE_MEDIA platform, Map<String, String> data){
        if(viewModel != null){
            beginLoading();
            REQPThirdPartUserReg entity = new REQPThirdPartUserReg();
            entity.setPlatform(String.valueOf(platform));
            entity.setGender(data.get("gender"));
            entity.setIconUrl(data.get("iconurl"));
            entity.setName(data.get("name"));
            entity.setOpenId(data.get("uid"));
            viewModel.thirdPartAuthLogin(entity);
        }
    }

    /**
     * Hides the dialog first, then stores the user through TokenUtil, then posts the User on
     * "loginSuccess" for other screens, and finishes last.
     */
    private void loginSuccess(User data){
        hideLoading();
        TokenUtil.setUserInfo(this, data);

        LiveEventBus.get("loginSuccess")
                .post(data);

        finish();
    }

    @Override
    public void onClick(View v) {
        // Each third-party branch follows one pattern: refuse with a toast unless isCheckBox is
        // set, otherwise start ThirdPartLoginUtil for that platform with a callback into regUser.
        // Phone login, close and the two document links need no agreement.
        int id = v.getId();
        if (id == R.id.fl_wx_login) {
            if(!isCheckBox){
                ToastUtils.show(this, "请先勾选同意用户协议和隐私政策", 1, 1500);
                return;
            }
            ThirdPartLoginUtil thirdPartLoginUtil = new ThirdPartLoginUtil();
            thirdPartLoginUtil.login(ThirdPartLoginUtil.LoginPlatform.WEIXIN, new ThirdPartLoginUtil.SuccessCallBack() {
                @Override
                public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                    regUser(platform, data);
                }
            });
        } else if (id == R.id.fl_phone_login) {
            ARouter.getInstance().build("/mine/login/phone").navigation();
        } else if(id == R.id.ll_close){
            this.finish();
        }else if(id == R.id.xyTextView){
            // Passes the HTML page route a JSON string such as {"title":"用户协议","typeId":1}. The
            // privacy branch differs only in its title and typeId 2.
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
        }else if(id == R.id.qqView){
            if(!isCheckBox){
                ToastUtils.show(this, "请先勾选同意用户协议和隐私政策", 1, 1500);
                return;
            }
            ThirdPartLoginUtil thirdPartLoginUtil = new ThirdPartLoginUtil();
            thirdPartLoginUtil.login(ThirdPartLoginUtil.LoginPlatform.QQ, new ThirdPartLoginUtil.SuccessCallBack() {
                @Override
                public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                    regUser(platform, data);
                }
            });

        }else if(id == R.id.sinaView){
            if(!isCheckBox){
                ToastUtils.show(this, "请先勾选同意用户协议和隐私政策", 1, 1500);
                return;
            }
            ThirdPartLoginUtil thirdPartLoginUtil = new ThirdPartLoginUtil();
            thirdPartLoginUtil.login(ThirdPartLoginUtil.LoginPlatform.SINA, new ThirdPartLoginUtil.SuccessCallBack() {
                @Override
                public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                    regUser(platform, data);
                }
            });
        }
    }


    /**
     * Builds the dialog only when none exists, starting the LoadingView animation and setting the
     * label once. A second call while the dialog still exists just shows it again.
     */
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

    /**
     * Dismisses and drops the dialog so the next beginLoading builds a fresh one; it does nothing
     * when no dialog exists.
     */
    protected void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }



}
