/*
 * A request body filled field by field through setters and sent as a whole. photo is the only
 * field with a getter, so the caller can read back the joined URL list it stored. Fields never set
 * keep their defaults: 0 for the numbers, which makes publishType the 0 case, and null for the
 * strings.
 */
package com.aliyun.svideo.recorder.images.entity.req;

import java.io.Serializable;

/**
 * Body of saving a picture post (saveImage) or updating a draft (updateDraft).
 */
public class REQSaveImageEntity implements Serializable {

    private long materialId;
    private String title;
    private String content;
    /**
     * Picture URLs joined by commas
     */
    private String photo;
    /**
     * 1 = 发布, 0 = 草稿
     */
    private int publishType;
    private int powerTag;
    private String place;

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Expects all picture URLs in one comma-joined string, e.g. "a.jpg,b.jpg" for two pictures.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setPowerTag(int powerTag) {
        this.powerTag = powerTag;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
