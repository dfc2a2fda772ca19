/*
 * Wraps one order id, its only state, naming the order whose details are wanted.
 */
package com.fenletia.scoremall.entity.req;

public class OrderDetailEntity {
    private String id;

    public OrderDetailEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
