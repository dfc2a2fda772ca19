/*
 * Shows the app's total cache size as reported by CleanDataUtils. The button clears the cache,
 * then reads the size again and displays it, so the label shows what remains after clearing.
 */
package com.bytedance.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.bytedance.personal.R;
import com.fenletia.common.activity.MyBaseActivity;
import com.fenletia.common.utils.CleanDataUtils;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.NavWhiteBackView;

import java.util.Objects;

@Route(path = "/mine/setting/clear")
public class ClearDataActivity extends MyBaseActivity {

    private final String title = "清除缓存";
    private NavWhiteBackView mNaviBackView;
    private TextView tv_data;
    private Button clear_btn;
    @Override
    public int getContentViewId() {
        return R.layout.activity_clear_data;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);
        tv_data = findViewById(R.id.tv_data);
        clear_btn = findViewById(R.id.clear_btn);
        mNaviBackView = findViewById(R.id.navi_view);
        mNaviBackView.setTitle(title);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
            }
        });
        getData();
    }

    /**
     * Called once from initAllMembersView. Any exception is only printed, and tv_data then keeps
     * the text from its layout.
     */
    private void getData(){
        try {
            String cacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(getBaseContext()));
            tv_data.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清除缓存按钮的点击事件
    private void clearData(){
        // 清除缓存
        CleanDataUtils.clearAllCache(Objects.requireNonNull(getBaseContext()));
        // 重新获取缓存内容
        String cacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(getBaseContext()));
        // Shows the size measured after the clear, not the size from before it.
        tv_data.setText(cacheSize);
    }
}
