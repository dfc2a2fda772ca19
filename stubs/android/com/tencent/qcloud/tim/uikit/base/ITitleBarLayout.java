// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    ImageView getLeftIcon();

    void setLeftIcon(int resId);

    ImageView getRightIcon();

    TextView getMiddleTitle();

    TextView getRightTitle();
}
