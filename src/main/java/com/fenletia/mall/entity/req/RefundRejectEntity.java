/*
 * Pairs an order number with the reason for rejecting its refund. Both are strings stored as
 * given, so an empty reason reaches the request unchanged.
 */
package com.fenletia.mall.entity.req;

public class RefundRejectEntity {

    private String orderNo;
    private String reason;

    public RefundRejectEntity(String orderNo, String reason) {
        this.orderNo = orderNo;
        this.reason = reason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
