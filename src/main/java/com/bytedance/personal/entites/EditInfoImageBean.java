package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The avatar row of the edit-profile list (item type 0); value is the image URL or null.
 */
public class EditInfoImageBean implements MultiItemEntity {
    private String key;
    private String value;

    public EditInfoImageBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
