/*
 * Wraps one goodsId string as its only state; GoodsDetailEntity holds the same kind of value under
 * the name id.
 */
package com.fenletia.scoremall.entity.req;

public class GoodsIdEntity {
    private String goodsId;

    public GoodsIdEntity(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
