/*
 * Holds a label (key) and the text shown for it, both changeable after construction. getItemType's
 * constant is what a multi-item adapter uses to pick the row layout, so every instance gets the
 * same layout.
 */
package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A key/value row of the edit-profile and settings lists (item type 1).
 */
public class EditInfoBean implements MultiItemEntity {
    private String key;
    private String value;

    public EditInfoBean(String key, String value) {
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
        return 1;
    }
}
