/*
 * Holds three comment counts, all as Strings, set and read through plain accessors with no parsing
 * or checks.
 */
package com.fenletia.scoremall.entity.resp;

public class CommentNumBean {
    /**
     * Counts stay text here, so callers must parse them before doing arithmetic; each is null
     * until set.
     */
    private String picsNum;
    private String totalNum;
    private String videoNum;

    public String getPicsNum() {
        return picsNum;
    }

    public void setPicsNum(String picsNum) {
        this.picsNum = picsNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }
}
