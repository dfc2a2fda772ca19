// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** The row a custom message draws itself into. */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
