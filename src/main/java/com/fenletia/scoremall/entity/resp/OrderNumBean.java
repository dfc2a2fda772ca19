/*
 * Pairs an order state with the number of orders in that state; both ints default to 0.
 */
package com.fenletia.scoremall.entity.resp;

public class OrderNumBean {
    private int state;
    private int num;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
