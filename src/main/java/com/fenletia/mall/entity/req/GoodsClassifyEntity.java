package com.fenletia.mall.entity.req;

/**
 * An empty parentId asks for the top level.
 */
public class GoodsClassifyEntity {

    private String parentId;

    public GoodsClassifyEntity(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
