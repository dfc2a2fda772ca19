/*
 * The type code is a string, so callers pass "1" or "2" as text rather than as numbers.
 */
package com.fenletia.mall.entity.req;

/**
 * type: "1" a video, "2" a goods item.
 */
public class HotTypeEntity {

    private String type;

    public HotTypeEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
