/*
 * Holds one type string; it has no constructor argument, so the value stays null until setType is
 * called.
 */
package com.fenletia.mall.entity.req;

public class MallAdEntity {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
