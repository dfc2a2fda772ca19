/*
 * Describes one IM conversation row for the message list. The constructor fixes every field except
 * top, and getItemType tells MessageAdapter to use its conversation layout. Only top can change
 * later, so pinning or unpinning updates the row in place without building a new one.
 */
package com.bytedance.message.bean;

import com.bytedance.message.adapter.MessageAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An IM conversation row of the message tab (MessageAdapter.NORMAL_TYPE). providerIndex is the
 * conversation's position in the ConversationProvider the rows were built from.
 */
public class MessageIconItemBean implements MultiItemEntity {

    private String senderId;
    private String imageUrl;
    private String title;
    private String subTitle;
    private String tag;
    private String dateText;
    /**
     * A count taken when the row was built; the row does not update it on its own.
     */
    private int unreadCount;
    private String conversationId;
    /**
     * Fixed when the row is built, so it points to the conversation's position in the provider at
     * that time. It goes stale if the provider's list changes.
     */
    private int providerIndex;
    /**
     * The only field with a setter; a pin toggle flips it on the existing row.
     */
    private boolean top;

    public MessageIconItemBean(String senderId, String imageUrl, String title, String subTitle, String tag,
                               String dateText, int unreadCount, String conversationId, int providerIndex, boolean top) {
        this.senderId = senderId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.tag = tag;
        this.dateText = dateText;
        this.unreadCount = unreadCount;
        this.conversationId = conversationId;
        this.providerIndex = providerIndex;
        this.top = top;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDateText() {
        return dateText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getProviderIndex() {
        return providerIndex;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public int getItemType() {
        return MessageAdapter.NORMAL_TYPE;
    }
}
