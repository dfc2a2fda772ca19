/*
 * Carries a single normList String, set by the constructor and read or replaced through its getter
 * and setter; it is the class's only property.
 */
package com.fenletia.mall.entity.req;

/**
 * @Title: UpdateGoodNormEntity.java
 * @Package com.fenletia.mall.entity.req
 */
public class UpdateGoodNormEntity {

    /**
     * normList : string
     */

    private String normList;

    public UpdateGoodNormEntity(String normList) {
        this.normList = normList;
    }

    public String getNormList() {
        return normList;
    }

    public void setNormList(String normList) {
        this.normList = normList;
    }
}
