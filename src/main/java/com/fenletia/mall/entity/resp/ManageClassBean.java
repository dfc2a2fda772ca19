/*
 * Pairs a category's id with its display name, both as text, using the same fields as
 * GoodsClassBean; both stay null until set.
 */
package com.fenletia.mall.entity.resp;

public class ManageClassBean {

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
