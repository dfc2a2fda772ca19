package com.bytedance.personal.entites;

/**
 * A province or city. parentCode is null for a province; as a request body it asks for the
 * children of parentCode (null: the provinces). Handed to the city screen as JSON.
 */
public class Region {
    private String parentCode;
    private String code;
    private String name;

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
