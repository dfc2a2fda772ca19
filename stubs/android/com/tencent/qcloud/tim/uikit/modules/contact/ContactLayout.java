// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/** The contacts of the signed-in user: everyone they have a conversation with, by name. */
public class ContactLayout extends LinearLayout {
    private final TitleBarLayout titleBar;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        titleBar.setTitle("通讯录", ITitleBarLayout.POSITION.MIDDLE);
        // This stub lists the show names of up to 100 conversations, not the friend list that
        // TUIKit's contact layout shows. It adds rows on each call, and any error shows one 未登录
        // row.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    TextView row = new TextView(getContext());
                    row.setPadding(32, 24, 32, 24);
                    row.setText(c.getShowName());
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }

            @Override
            public void onError(int code, String desc) {
                TextView row = new TextView(getContext());
                row.setPadding(32, 24, 32, 24);
                row.setText("未登录");
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        });
    }
}
