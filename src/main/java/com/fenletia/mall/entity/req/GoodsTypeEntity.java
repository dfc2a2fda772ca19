package com.fenletia.mall.entity.req;

/**
 * An empty parentId asks for the top level.
 */
public class GoodsTypeEntity {

    private String parentId;

    public GoodsTypeEntity(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
