/*
 * One selectable payment option for display: a String pay-type code, an int payRes, a display name
 * and a mutable checked flag. Only isCheck is likely to change after construction.
 */
package com.fenletia.transfer.entity.resp;

public class PayTypeBean {

    private String payType;
    private int payRes;
    private String payName;
    /**
     * Selection state; setCheck is the only way to change it after construction.
     */
    private boolean isCheck;

    public PayTypeBean(String payType, int payRes, String payName, boolean isCheck) {
        this.payType = payType;
        this.payRes = payRes;
        this.payName = payName;
        this.isCheck = isCheck;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayRes() {
        return payRes;
    }

    public void setPayRes(int payRes) {
        this.payRes = payRes;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    /**
     * Boolean accessors follow the bean naming pattern isCheck/setCheck, so a field called isCheck
     * gets a getter with the same name.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
