// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a small working replacement on the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** A message as the chat and conversation views show it; extra is the text shown for it. */
public class MessageInfo {
    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** The text of a text message, "[自定义消息]" for any other. */
    public Object getExtra() {
        return timMessage.getTextElem() != null ? timMessage.getTextElem().getText() : "[自定义消息]";
    }
}
