/*
 * Base activity that inflates the subclass layout and then hands control to initAllMembersView. It
 * also offers a title helper and a back-button handler for layouts that share those ids.
 */
package com.fenletia.common.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenletia.common.R;
import com.fenletia.common.utils.ScreenUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.utils.ViewUtil;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, so that initAllMembersView can find its views.
        setContentView(getContentViewId());
        initAllMembersView(savedInstanceState);
    }

    /**
     * 获取布局文件ID
     */
    public abstract int getContentViewId();

    /**
     * 完成成员的初始化
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);


    /**
     * 设置AppBar 头部
     */
    protected void setTitle(String value) {
        // The status bar becomes transparent, so a nav bar, when the layout has one, is pushed
        // down by the status bar height to sit below it.
        StatusBar.setTransparentStatusBar(this);// 设置透明状态栏
        StatusBar.setAndroidNativeLightStatusBar(this, true);// 设置状态字体
        View mNavBar = findViewById(R.id.mNavBarContent);
        Log.w(TAG, "setTitle: " + mNavBar);
        if (mNavBar != null) {
            ViewUtil.setMargins(mNavBar, 0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
        // A String argument binds to this overload rather than to Activity.setTitle(CharSequence).
        TextView tvTitle = findViewById(R.id.titleView);
        if (tvTitle != null) {
            tvTitle.setText(value);
        }
    }

    /**
     * Finishes only for the btn_back view; any other view is ignored.
     */
    public void backClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
