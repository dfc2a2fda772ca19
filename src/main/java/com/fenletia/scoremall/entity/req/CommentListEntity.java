/*
 * Carries the parameters of a paged comment query for one goods item: the goods id, a page number,
 * a page size and a type filter given as a string code. The constructor fills all four fields, and
 * the setters let a caller change the page on the same instance without building a new one.
 */
package com.fenletia.scoremall.entity.req;

/**
 * type: "0" all, "1" with pictures, "2" with video.
 */
public class CommentListEntity {
    private String goodsId;
    private int pageNum;
    private int pageSize;
    private String type;

    public CommentListEntity(String goodsId, int pageNum, int pageSize, String type) {
        this.goodsId = goodsId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.type = type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
