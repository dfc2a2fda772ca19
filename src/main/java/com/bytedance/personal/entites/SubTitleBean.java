package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title row of the settings lists (item type 0).
 */
public class SubTitleBean implements MultiItemEntity {
    private String title;

    public SubTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
