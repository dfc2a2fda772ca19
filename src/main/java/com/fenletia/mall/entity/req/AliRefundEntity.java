/*
 * Wraps a single order number for a refund request; the value is stored as given, with no checks.
 */
package com.fenletia.mall.entity.req;

public class AliRefundEntity {

    private String orderNo;

    public AliRefundEntity(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
