package com.bytedance.personal.entites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A switch row of the settings lists (item type 2). tag names the setting the switch
 * changes; desc is an optional line under the title (null for none).
 */
public class SwitchItemBean implements MultiItemEntity {
    private String tag;
    private String title;
    private boolean open;
    private String desc;

    public SwitchItemBean(String tag, String title, boolean open, String desc) {
        this.tag = tag;
        this.title = title;
        this.open = open;
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
