/*
 * Asks for one goods item, found by its id, to change state. The same request covers putting the
 * item on the shelf, taking it off and deleting it, chosen only by the state code.
 */
package com.fenletia.mall.entity.req;

/**
 * state: 1 on shelf, 3 off shelf, 4 delete.
 */
public class SellerManagerStateEntity {

    private String goodId;
    private int state;

    public SellerManagerStateEntity(String goodId, int state) {
        this.goodId = goodId;
        this.state = state;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
