// Stand-in for the Aliyun player's InfoBean (com.aliyun.player.bean): one info event.
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode mCode = InfoCode.Unknown;
    private long mExtraValue;

    public InfoCode getCode() {
        return mCode;
    }

    public long getExtraValue() {
        return mExtraValue;
    }
}
