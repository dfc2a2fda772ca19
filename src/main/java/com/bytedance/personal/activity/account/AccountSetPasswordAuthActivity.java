/*
 * Lets the user choose how to verify identity before changing the password: by a phone code or by
 * the old password. Each choice opens the matching route and closes this screen. The phone route
 * also receives the phone number this screen got as an intent extra. The screen also closes if an
 * "updatePasswordSuccess" event arrives on LiveEventBus.
 */
package com.bytedance.personal.activity.account;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.personal.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.NavWhiteBackView;

@Route(path = "/account/set/password/auth")
public class AccountSetPasswordAuthActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = AccountSetPasswordAuthActivity.class.getSimpleName();
    private View phoneAuth;
    private View passwordAuth;

    @Autowired
    public String phone;

    private NavWhiteBackView mNavBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_password_auth);
        // Fills phone from the intent before any click can forward it.
        ARouter.getInstance().inject(this);
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("身份验证");
        phoneAuth =  findViewById(R.id.phoneAuth);
        phoneAuth.setOnClickListener(this::onClick);
        passwordAuth = findViewById(R.id.passwordAuth);
        passwordAuth.setOnClickListener(this::onClick);
        // Bound to this activity's lifecycle; any Boolean posted on this key, true or false,
        // closes the screen.
        LiveEventBus.get("updatePasswordSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                AccountSetPasswordAuthActivity.this.finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phoneAuth) {
            // Forwards phone unchanged, null included, then finishes so that going back from the
            // next screen skips this chooser.
            ARouter.getInstance().build("/account/set/password/auth/phone").withString("phone", phone).navigation();
            AccountSetPasswordAuthActivity.this.finish();
        } else if (id == R.id.passwordAuth) {
            ARouter.getInstance().build("/account/set/password/auth/ori").navigation();
            AccountSetPasswordAuthActivity.this.finish();
        }
    }
}
