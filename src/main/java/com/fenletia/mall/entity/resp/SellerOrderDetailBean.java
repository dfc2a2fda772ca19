/*
 * Holds five int counters named for order stages: pay, send, receive, comment and refund.
 */
package com.fenletia.mall.entity.resp;

/**
 * The seller's order counts by state.
 */
public class SellerOrderDetailBean {

    /**
     * Each counter defaults to 0, so a field absent from the reply shows as no orders in that
     * stage rather than failing.
     */
    private int payNum;
    private int sendNum;
    private int receiveNum;
    private int commentNum;
    private int refundNum;

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }
}
