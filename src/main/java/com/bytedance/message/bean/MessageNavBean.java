package com.bytedance.message.bean;

import com.bytedance.message.adapter.MessageAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The title row at the top of the message tab (MessageAdapter.NAV_TYPE).
 */
public class MessageNavBean implements MultiItemEntity {

    private String title;

    public MessageNavBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return MessageAdapter.NAV_TYPE;
    }
}
