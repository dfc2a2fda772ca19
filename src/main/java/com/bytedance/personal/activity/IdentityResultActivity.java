/*
 * Result screen opened after a successful identity submission. It shows the server message passed
 * as the resultStr extra beneath the title "认证结果".
 */
package com.bytedance.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.personal.R;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.NavWhiteBackView;

@Route(path = "/identity/auth/result")
public class IdentityResultActivity extends AppCompatActivity {

    private TextView resultTextView;

    private NavWhiteBackView mNavBackView;

    @Autowired
    public String resultStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_result);
        StatusBar.setTransparentStatusBar(IdentityResultActivity.this); // 设置状态栏透明
        StatusBar.setAndroidNativeLightStatusBar(IdentityResultActivity.this, true);

        // Fills resultStr from the intent extra through the generated injector, so it must run
        // before the field is read below.
        ARouter.getInstance().inject(this);

        mNavBackView = findViewById(R.id.navi_view);
        mNavBackView.setTitle("认证结果");

        this.resultTextView = findViewById(R.id.resultTextView);
        // Without the extra, the text view keeps the text from its layout.
        if (this.resultStr != null) {
            this.resultTextView.setText(this.resultStr);
        }

    }
}
