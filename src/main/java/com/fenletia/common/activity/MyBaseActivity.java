/*
 * Abstract base activity whose onCreate sets the layout id a subclass returns from
 * getContentViewId and only then passes the saved state to initAllMembersView, so subclasses can
 * look up views there.
 */
package com.fenletia.common.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述 基类 Activity
 **/
public abstract class MyBaseActivity extends AppCompatActivity {

    private static final String TAG = "MyBaseActivity";

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentViewId());

        initAllMembersView(savedInstanceState);
    }

    /**
     * @return 返回布局
     */
    public abstract int getContentViewId();

    /**
     * @param savedInstanceState 初始化内容
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
