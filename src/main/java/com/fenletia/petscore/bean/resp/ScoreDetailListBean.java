/*
 * Holds one row of the points statement: its text, a time string, a type code and an amount.
 */
package com.fenletia.petscore.bean.resp;

/**
 * One points entry of the statement; type 6 is points spent, every other type points gained.
 */
public class ScoreDetailListBean {

    private String integralContent;
    private String time;
    private int type;
    /**
     * Read together with type: the same amount counts as spent when type is 6 and as gained for
     * any other type.
     */
    private int integral;

    public String getIntegralContent() {
        return integralContent;
    }

    public void setIntegralContent(String integralContent) {
        this.integralContent = integralContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
