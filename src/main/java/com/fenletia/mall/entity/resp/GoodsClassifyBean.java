/*
 * Holds the same id and display name as a category entry, plus an icon value; all three are text
 * and stay null until set.
 */
package com.fenletia.mall.entity.resp;

public class GoodsClassifyBean {

    private String id;
    private String typeName;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
