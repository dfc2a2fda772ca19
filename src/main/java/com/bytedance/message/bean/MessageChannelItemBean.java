package com.bytedance.message.bean;

import com.bytedance.message.adapter.MessageAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A notice channel row of the message tab (MessageAdapter.IMAGE_TYPE): icon, title and the tag
 * that picks its counts, plus the latest notice text and the unread number.
 */
public class MessageChannelItemBean implements MultiItemEntity {

    private int resId;
    private String title;
    private String tag;
    private String msg;
    private int number;

    public MessageChannelItemBean(int resId, String title, String tag) {
        this.resId = resId;
        this.title = title;
        this.tag = tag;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getItemType() {
        return MessageAdapter.IMAGE_TYPE;
    }
}
