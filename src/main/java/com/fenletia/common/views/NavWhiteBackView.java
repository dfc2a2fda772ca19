/*
 * Title bar view inflated from layout_nav_white_base, with a back button, a title, a divider and a
 * background color that callers set. A tap on the back area goes to the registered
 * ItemClickListener if there is one; otherwise it finishes the current activity taken from
 * MyActivityManager. After hideBackIcon(true), taps are ignored. Only the attribute-set
 * constructor inflates and wires these views.
 */
package com.fenletia.common.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.fenletia.common.R;
import com.fenletia.common.utils.MyActivityManager;

/**
 * 标题栏View 带返回图标
 */
public class NavWhiteBackView extends FrameLayout {
    private Context mContext;
    private RelativeLayout root_nav, rl_back;
    private TextView tv_title;
    private View lineView;
    private View mBackView;

    private ItemClickListener listener;
    /**
     * This flag gates the back click handler as well as the icon's visibility, so hiding the icon
     * also makes the back area ignore taps.
     */
    private boolean isHideBackIcon = false;

    public NavWhiteBackView(Context context) {
        super(context);
    }

    public NavWhiteBackView(Context context, AttributeSet attrs) {//此构造函数必须存在
        super(context, attrs);
        mContext = context;

        init();
        initListener();
    }

    private void initListener() {
        if (rl_back != null) {
            rl_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isHideBackIcon) {
                        if (listener != null) {
                            listener.back();
                        } else {
                            Activity activity = MyActivityManager.getInstance().getCurrentActivity();
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    private void init() {
        View view = inflate(mContext, R.layout.layout_nav_white_base, this);

        root_nav = view.findViewById(R.id.root_nav);
        rl_back = view.findViewById(R.id.rl_back);
        tv_title = view.findViewById(R.id.tv_title);
        lineView = view.findViewById(R.id.lineView);
        mBackView = view.findViewById(R.id.mBackView);

        // Top padding equal to the status bar height pushes the bar's content below the status
        // bar.
        root_nav.setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setBgColor(int color) {
        // color is a color resource id, not an ARGB value; it is resolved through the resources
        // before being applied.
        root_nav.setBackgroundColor(mContext.getResources().getColor(color));
    }

    public void showLineView() {
        if (lineView != null) {
            lineView.setVisibility(VISIBLE);
        }
    }

    public void hideBackIcon(boolean hide) {
        isHideBackIcon = hide;
        if (isHideBackIcon) {
            mBackView.setVisibility(GONE);
        } else {
            mBackView.setVisibility(VISIBLE);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void back();
    }
}
