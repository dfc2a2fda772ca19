/*
 * Carries a single id, as a string, for a request that deletes one entry.
 */
package com.fenletia.mall.entity.req;

public class DelHistoryEntity {

    private String id;

    public DelHistoryEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
