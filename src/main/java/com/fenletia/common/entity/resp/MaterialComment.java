/*
 * A mutable Serializable record of one comment. It holds ids for the comment itself, its poster,
 * the material, a first comment, and the replied-to comment and poster, plus text, two long
 * timestamps, a like count and boolean flags. Out-prefixed strings carry display values (reply
 * user name, poster thumbnail URL, poster name) next to the raw ids. Every field is set by a
 * setter after the implicit no-argument constructor, so unset numbers read as 0, flags as false
 * and strings as null.
 */
package com.fenletia.common.entity.resp;

import java.io.Serializable;

public class MaterialComment implements Serializable {
    private long id;
    private long poster;
    private long materialId;
    /**
     * Same long name and type as firstId in QueryMaterialComment and REQPostCommentEntity, so the
     * value can be passed to those request objects unchanged.
     */
    private long firstId;
    private long replayId;
    /**
     * The numeric id of the replied-to poster; the matching display name is kept separately in
     * outReplayUserName.
     */
    private long replayPoster;
    private String content;
    /**
     * Both timestamps are plain longs. This class sets no unit or epoch, so they mean whatever the
     * code that fills them puts in.
     */
    private long createTime;
    private long updateTime;
    private int likeCount;
    /**
     * JavaBeans introspection reads the getter isHasLike as a property named hasLike.
     */
    private boolean hasLike;
    /**
     * A plain boolean read through isState; apart from that accessor, the class gives it no
     * meaning.
     */
    private boolean state;
    private String outReplayUserName;
    private boolean oneSelf;
     /**
     * 是否有更多一级评论外的评论
     */
    private boolean moreData;
    /**
     * 更多评论数目
     */
    private int moreSumCount;
    private String outPosterThumbUrl;
    private String outPosterName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPoster() {
        return poster;
    }

    public void setPoster(long poster) {
        this.poster = poster;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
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

    public long getReplayPoster() {
        return replayPoster;
    }

    public void setReplayPoster(long replayPoster) {
        this.replayPoster = replayPoster;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getOutReplayUserName() {
        return outReplayUserName;
    }

    public void setOutReplayUserName(String outReplayUserName) {
        this.outReplayUserName = outReplayUserName;
    }

    public boolean isMoreData() {
        return moreData;
    }

    public void setMoreData(boolean moreData) {
        this.moreData = moreData;
    }

    public int getMoreSumCount() {
        return moreSumCount;
    }

    public void setMoreSumCount(int moreSumCount) {
        this.moreSumCount = moreSumCount;
    }

    public String getOutPosterThumbUrl() {
        return outPosterThumbUrl;
    }

    public void setOutPosterThumbUrl(String outPosterThumbUrl) {
        this.outPosterThumbUrl = outPosterThumbUrl;
    }

    public String getOutPosterName() {
        return outPosterName;
    }

    public void setOutPosterName(String outPosterName) {
        this.outPosterName = outPosterName;
    }

    public boolean isOneSelf() {
        return oneSelf;
    }

    public void setOneSelf(boolean oneSelf) {
        this.oneSelf = oneSelf;
    }
}
