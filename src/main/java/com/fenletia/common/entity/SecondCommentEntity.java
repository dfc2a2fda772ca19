/*
 * Keeps one reply's data in plain fields with paired getters and setters, and implements
 * MultiItemEntity so that a multi-type list adapter can tell this row from the others through
 * getItemType. firstId and replayId tie the reply to its thread by comment id. The two position
 * fields tie it to rows in the adapter. Ids and positions are set separately, and nothing here
 * keeps them in step.
 */
package com.fenletia.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A reply row, view type 2 in the comment list, shown under its first-level comment.
 */
public class SecondCommentEntity implements MultiItemEntity {

    /**
     * 评论id
     */
    private long id;
    /**
     * 评论人id
     */
    private long userId;
    private String userName;
    /**
     * 评论人头像
     */
    private String headImg;
    private String content;
    private long createTime;
    /**
     * 1 = liked by the signed-in user, 0 = not
     */
    private int isLike;
    /**
     * Kept apart from isLike, and each setter changes only its own field, so a caller that toggles
     * a like has to update both.
     */
    private int likeCount;
    /**
     * 一级评论id
     */
    private long firstId;
    /**
     * 被回复的评论id
     */
    private long replayId;
    /**
     * Adapter positions of the first-level comment and of the reply this row answers.
     */
    private int replayFirstItemInPosition;
    /**
     * Plain ints set by callers, so they hold whatever adapter index was current when set; nothing
     * in this class recomputes them after rows are inserted or removed.
     */
    private int replaySecondItemInPosition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Stored as given; values other than 0 and 1 are not rejected here.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getReplayId() {
        return replayId;
    }

    public void setReplayId(long replayId) {
        this.replayId = replayId;
    }

    public int getReplayFirstItemInPosition() {
        return replayFirstItemInPosition;
    }

    public void setReplayFirstItemInPosition(int replayFirstItemInPosition) {
        this.replayFirstItemInPosition = replayFirstItemInPosition;
    }

    public int getReplaySecondItemInPosition() {
        return replaySecondItemInPosition;
    }

    public void setReplaySecondItemInPosition(int replaySecondItemInPosition) {
        this.replaySecondItemInPosition = replaySecondItemInPosition;
    }

    /**
     * Multi-type adapters choose a row's layout by this value, so it must stay different from the
     * types that other rows in the same list return.
     */
    @Override
    public int getItemType() {
        // The same constant for every instance, whatever its fields hold.
        return 2;
    }
}
