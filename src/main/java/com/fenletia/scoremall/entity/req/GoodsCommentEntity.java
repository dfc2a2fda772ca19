/*
 * Carries a review of one goods item from an order: the order, goods and norm ids, a star rating,
 * the text and a pics string. All fields come from the one constructor, and nothing here validates
 * them.
 */
package com.fenletia.scoremall.entity.req;

public class GoodsCommentEntity {
    private String orderId;
    private String goodId;
    private String goodNormId;
    /**
     * The star rating is an int with no range check, so any value the caller supplies is kept.
     */
    private int star;
    private String content;
    /**
     * Pictures are held as one String, not a collection; how several pictures are packed into it
     * is decided outside this class.
     */
    private String pics;

    public GoodsCommentEntity(String orderId, String goodId, String goodNormId, int star, String content, String pics) {
        this.orderId = orderId;
        this.goodId = goodId;
        this.goodNormId = goodNormId;
        this.star = star;
        this.content = content;
        this.pics = pics;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodNormId() {
        return goodNormId;
    }

    public void setGoodNormId(String goodNormId) {
        this.goodNormId = goodNormId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
