/*
 * Carries an order number for a request about that order's refund; the value is stored unchecked.
 */
package com.fenletia.mall.entity.req;

public class RefundInfoEntity {

    private String orderNo;

    public RefundInfoEntity(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
