/*
 * Holds statistics for one goods item as plain fields with matching getters and setters and no
 * other logic.
 */
package com.fenletia.mall.entity.resp;

public class HotGoodsResultBean {

    /**
     * Click, comment, like, share, show and sale counts are strings, so comparing or summing them
     * needs parsing first; only goodId and materialId are ints.
     */
    private String clickNum;
    private String commentNum;
    private int goodId;
    private String likeNum;
    private int materialId;
    private String sale;
    private String shareNum;
    private String showNum;
    /**
     * Primitive long, so an unset value stays 0 rather than null; goodId and materialId behave the
     * same way as ints.
     */
    private long time;

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
