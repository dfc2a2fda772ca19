/*
 * Collects feed query settings: five String filters (colonel, type, recommend, manuscript and
 * video colonel ids) and an int limit/offset pair for paging. It is Serializable, so it can be
 * stored or passed as a whole. It has no logic beyond getters and setters, so callers are
 * responsible for setting consistent values.
 */
package com.aliyun.apsara.alivclittlevideo.entity.vo;

import java.io.Serializable;

public class VideoFeedVo implements Serializable {
    private String colonelId;
    private String videoTypeId;
    private String videoRecommend;
    private String videoManuscript;
    private String videoColonelId;

    /**
     * limit and offset are ints, so they default to 0 when unset, while the String filters default
     * to null. For example, an offset of 20 with a limit of 10 describes the third page of ten
     * items.
     */
    private int limit;
    private int offset;

    public String getColonelId() {
        return colonelId;
    }

    public void setColonelId(String colonelId) {
        this.colonelId = colonelId;
    }

    public String getVideoTypeId() {
        return videoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        this.videoTypeId = videoTypeId;
    }

    public String getVideoRecommend() {
        return videoRecommend;
    }

    public void setVideoRecommend(String videoRecommend) {
        this.videoRecommend = videoRecommend;
    }

    public String getVideoManuscript() {
        return videoManuscript;
    }

    public void setVideoManuscript(String videoManuscript) {
        this.videoManuscript = videoManuscript;
    }

    public String getVideoColonelId() {
        return videoColonelId;
    }

    public void setVideoColonelId(String videoColonelId) {
        this.videoColonelId = videoColonelId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
