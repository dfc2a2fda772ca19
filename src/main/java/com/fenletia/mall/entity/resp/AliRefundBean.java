/*
 * Holds just the order number of a refund reply; it stays null until set.
 */
package com.fenletia.mall.entity.resp;

public class AliRefundBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
