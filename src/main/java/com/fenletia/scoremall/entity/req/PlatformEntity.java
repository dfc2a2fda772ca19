package com.fenletia.scoremall.entity.req;

/**
 * Pays an order with the user's points.
 */
public class PlatformEntity {
    private String orderNo;

    public PlatformEntity(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
