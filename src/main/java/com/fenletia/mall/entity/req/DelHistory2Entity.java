/*
 * Carries several ids in one string for a delete request; the class does no joining or splitting
 * itself.
 */
package com.fenletia.mall.entity.req;

/**
 * Goods ids joined by commas.
 */
public class DelHistory2Entity {

    private String ids;

    public DelHistory2Entity(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
