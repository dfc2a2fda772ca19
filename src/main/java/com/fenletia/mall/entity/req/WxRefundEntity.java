/*
 * Wraps a refund request's order number in one field, set at construction and changeable through
 * its setter.
 */
package com.fenletia.mall.entity.req;

public class WxRefundEntity {

    private String orderNo;

    public WxRefundEntity(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
