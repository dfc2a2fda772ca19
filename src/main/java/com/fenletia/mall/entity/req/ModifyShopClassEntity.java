/*
 * Carries one string for a request that changes a shop's classes; the caller must join the ids
 * before building it.
 */
package com.fenletia.mall.entity.req;

/**
 * Class ids joined by commas.
 */
public class ModifyShopClassEntity {

    private String shopClassId;

    public ModifyShopClassEntity(String shopClassId) {
        this.shopClassId = shopClassId;
    }

    public String getShopClassId() {
        return shopClassId;
    }

    public void setShopClassId(String shopClassId) {
        this.shopClassId = shopClassId;
    }
}
