/*
 * Holds one classification entry as a code string and a typeName string; with no constructor, both
 * start as null.
 */
package com.fenletia.scoremall.entity.resp;

public class GoodsClassifyBean {
    private String code;
    private String typeName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
