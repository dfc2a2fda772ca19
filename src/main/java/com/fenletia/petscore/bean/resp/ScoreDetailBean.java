/*
 * Holds one month's figures as filled from the server. All three fields are primitive ints, so any
 * value not filled in stays 0.
 */
package com.fenletia.petscore.bean.resp;

/**
 * Totals of one month: points gained and points spent.
 */
public class ScoreDetailBean {

    private int month;
    private int integralAll;
    /**
     * Kept as its own total; nothing here subtracts it from integralAll.
     */
    private int integralReduce;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getIntegralAll() {
        return integralAll;
    }

    public void setIntegralAll(int integralAll) {
        this.integralAll = integralAll;
    }

    public int getIntegralReduce() {
        return integralReduce;
    }

    public void setIntegralReduce(int integralReduce) {
        this.integralReduce = integralReduce;
    }
}
