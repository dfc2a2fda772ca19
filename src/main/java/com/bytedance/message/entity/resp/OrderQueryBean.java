/*
 * Plain holder filled from the JSON reply through its setters. It carries the order number back
 * with the state, so a reply can be matched to the OrderEntity that asked for it.
 */
package com.bytedance.message.entity.resp;

import java.io.Serializable;

/**
 * Reply of NotifyService.orderQuery: the order's current state (2 awaiting shipment, 7 refunding) and refund status.
 */
public class OrderQueryBean implements Serializable {

    private int orderState;
    private String orderNo;
    /**
     * Held as a raw int; nothing in this class maps its values.
     */
    private int refundStatus;

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
}
