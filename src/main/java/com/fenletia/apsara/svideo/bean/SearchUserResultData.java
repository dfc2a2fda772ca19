/*
 * One user entry in a search result list. It holds the user's id, avatar image URL, name and sex,
 * their fan and feed counts, and a friend type id. It implements MultiItemEntity so it can share a
 * multi-type adapter with other row kinds, such as the title rows typed -1.
 */
package com.fenletia.apsara.svideo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchUserResultData implements MultiItemEntity{

    /**
     * Kept as a long, unlike the int counters, so ids beyond the int range still fit.
     */
    private long uid;
    private String avatarImageUrl;
    private String avatarName;
    /**
     * Sex is kept as free text rather than an enum, so callers must compare strings.
     */
    private String avatarSex;
    private int fansNum;
    private int feedNum;
    /**
     * Carried through as a plain int; nothing in this class checks or interprets it.
     */
    private int friendTypeId;

    /**
     * Assigns every field directly; there is no default constructor, so code that builds this
     * object must supply all seven values.
     */
    public SearchUserResultData(long uid, String avatarImageUrl, String avatarName, String avatarSex, int fansNum, int feedNum, int friendTypeId) {
        this.uid = uid;
        this.avatarImageUrl = avatarImageUrl;
        this.avatarName = avatarName;
        this.avatarSex = avatarSex;
        this.fansNum = fansNum;
        this.feedNum = feedNum;
        this.friendTypeId = friendTypeId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public String getAvatarSex() {
        return avatarSex;
    }

    public void setAvatarSex(String avatarSex) {
        this.avatarSex = avatarSex;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFeedNum() {
        return feedNum;
    }

    public void setFeedNum(int feedNum) {
        this.feedNum = feedNum;
    }

    public int getFriendTypeId() {
        return friendTypeId;
    }

    public void setFriendTypeId(int friendTypeId) {
        this.friendTypeId = friendTypeId;
    }

    /**
     * Returns 0 as this row's view type; it must stay different from every other row kind that
     * shares an adapter with it, such as SearchTitleResultData's -1.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
