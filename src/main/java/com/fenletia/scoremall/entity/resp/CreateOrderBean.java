/*
 * Holds the two identifiers of a newly created order, its id and its order number. It has no
 * constructor, so both start as null until set.
 */
package com.fenletia.scoremall.entity.resp;

public class CreateOrderBean {
    private String id;
    private String orderNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
