/*
 * Carries a drawer entry's number, icon and title, all set by the constructor. The setters let a
 * caller change any of them later.
 */
package com.bytedance.personal.entites;

/**
 * An entry of the profile drawer: an icon (a drawable resource id) and a title.
 */
public class SliderItemBean {
    /**
     * Stored as given and returned by getType; nothing here gives its values a meaning.
     */
    private int type;
    private int resourcesId;
    private String title;

    public SliderItemBean(int type, int resourcesId, String title) {
        this.type = type;
        this.resourcesId = resourcesId;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
