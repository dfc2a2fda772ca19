/*
 * Wraps one id, its only state, naming the goods item whose details are wanted.
 */
package com.fenletia.scoremall.entity.req;

public class GoodsDetailEntity {
    private String id;

    public GoodsDetailEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
