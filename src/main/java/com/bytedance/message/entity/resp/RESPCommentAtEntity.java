/*
 * Plain holder for one comment or @ notice, filled through setters when the reply is parsed. All
 * ids are longs.
 */
package com.bytedance.message.entity.resp;

import java.io.Serializable;

/**
 * A comment or @ notice: who commented what on which work (typeId 1 video, 2 images), and the comment ids a reply needs.
 */
public class RESPCommentAtEntity implements Serializable {

    /**
     * The notice's own comment. firstId and replayId are kept beside it so a reply can be posted
     * into the same thread.
     */
    private long commentId;
    private long firstId;
    private long replayId;
    /**
     * Id of the user who wrote the comment; userName and userAvatarUrl describe the same user.
     */
    private long userId;
    private String userName;
    private String userAvatarUrl;
    private String content;
    /**
     * Display text as sent by the server; nothing here parses it.
     */
    private String time;
    /**
     * The work the comment is on. typeId says which kind of work it is, so the right screen can be
     * opened.
     */
    private long materialId;
    private int typeId;
    /**
     * Cover of that work, shown beside the notice.
     */
    private String coverImageUrl;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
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

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
