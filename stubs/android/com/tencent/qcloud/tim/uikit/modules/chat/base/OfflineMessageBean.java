// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

/** What an offline IM push carries: the chat type (1 one-to-one), the sender and their nickname. */
public class OfflineMessageBean {
    public int chatType = 1;
    public String sender = "";
    public String nickname = "";
}
