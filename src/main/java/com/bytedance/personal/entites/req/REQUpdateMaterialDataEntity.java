package com.bytedance.personal.entites.req;

/**
 * Body of updateDraft: the draft's new text, saved as a draft (publishType 0) or published (1).
 */
public class REQUpdateMaterialDataEntity {
    private long materialId;
    private String content;
    private int publishType;

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
}
