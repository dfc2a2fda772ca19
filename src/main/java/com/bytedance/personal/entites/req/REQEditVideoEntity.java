/*
 * Serializable request holding a single long materialId, the same shape as REQDeleteCaoGaoEntity,
 * set by the constructor or setter.
 */
package com.bytedance.personal.entites.req;

import java.io.Serializable;

public class REQEditVideoEntity implements Serializable {
    private long materialId;

    public REQEditVideoEntity(long materialId) {
        this.materialId = materialId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }
}
