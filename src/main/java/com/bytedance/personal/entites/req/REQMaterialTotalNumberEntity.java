package com.bytedance.personal.entites.req;

/**
 * Body of getMaterialNum: whose works and likes to count.
 */
public class REQMaterialTotalNumberEntity {
    private long uid;

    public REQMaterialTotalNumberEntity(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
