/*
 * Wraps one order number as its only field; it names the order by orderNo rather than by its id.
 */
package com.fenletia.scoremall.entity.req;

public class RefundEntity {
    private String orderNo;

    public RefundEntity(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
