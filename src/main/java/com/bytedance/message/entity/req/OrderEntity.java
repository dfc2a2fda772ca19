package com.bytedance.message.entity.req;

import java.io.Serializable;

/**
 * Body of NotifyService.orderQuery: the order whose current state is asked for.
 */
public class OrderEntity implements Serializable {

    private String orderNo;

    public OrderEntity(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
