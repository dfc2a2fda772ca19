/*
 * Plain mutable holder for one comment or @ row, filled field by field through setters after the
 * no-argument constructor. It has no logic and no validation, so any field may be null until it is
 * set.
 */
package com.bytedance.message.bean;

import java.io.Serializable;

/**
 * A row of the comment and @ demo list.
 */
public class FollowBean implements Serializable {

    private String content;
    /**
     * Kept as display text; nothing here parses or formats it.
     */
    private String createDate;
    private String feedCoverUrl;
    private String fromUserName;
    private String fromUserAvatar;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFeedCoverUrl() {
        return feedCoverUrl;
    }

    public void setFeedCoverUrl(String feedCoverUrl) {
        this.feedCoverUrl = feedCoverUrl;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }
}
