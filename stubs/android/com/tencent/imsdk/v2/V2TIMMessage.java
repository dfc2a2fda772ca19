// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a plain in-memory replacement, no IM service.
package com.tencent.imsdk.v2;

/** A one-to-one text message; timestamp in seconds. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private String msgID;
    private String sender;
    private String userID;
    private long timestamp;
    private int elemType;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;

    static V2TIMMessage text(String msgID, String sender, String userID, String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.sender = sender;
        m.userID = userID;
        m.timestamp = System.currentTimeMillis() / 1000;
        m.elemType = V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The user who sent it. */
    public String getSender() {
        return sender;
    }

    /** The user it was sent to. */
    public String getUserID() {
        return userID;
    }

    /** True when the signed-in user sent it. */
    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{" + sender + "->" + userID + ": " + textElem + "}";
    }
}
