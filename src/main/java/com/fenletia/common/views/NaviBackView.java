package com.fenletia.common.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenletia.common.R;
import com.fenletia.common.utils.MyActivityManager;

/**
 * 标题栏View 带返回按钮. Unlike NavWhiteBackView it adds no status-bar padding, for screens that
 * keep the system status bar.
 */
public class NaviBackView extends FrameLayout {
    private Context mContext;
    private TextView tv_title;

    public NaviBackView(Context context, AttributeSet attrs) {//此构造函数必须存在
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        View view = inflate(mContext, R.layout.layout_navi_back, this);
        tv_title = view.findViewById(R.id.tv_navi_title);
        view.findViewById(R.id.rl_navi_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity that MyActivityManager reports as current.
                Activity activity = MyActivityManager.getInstance().getCurrentActivity();
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
