/*
 * Holds one withdrawal record: the amount and creation time as text, plus a state code.
 */
package com.fenletia.mall.entity.resp;

/**
 * state: 1 paid out, 2 failed, 3 under review.
 */
public class WithdrawRecordBean {

    private String amount;
    private String createTime;
    /**
     * An unset state defaults to 0, which is none of the three listed codes, so a display needs a
     * fallback for it.
     */
    private int state;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
