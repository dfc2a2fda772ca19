package com.fenletia.scoremall.entity.req;

/**
 * Goods id and flag: "1" for a score goods item, "0" for a cash one.
 */
public class GoodsDetail2Entity {
    private String goodsId;
    private String flag;

    public GoodsDetail2Entity(String goodsId, String flag) {
        this.goodsId = goodsId;
        this.flag = flag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
