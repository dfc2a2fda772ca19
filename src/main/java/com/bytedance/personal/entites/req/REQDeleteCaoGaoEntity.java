/*
 * Serializable request holding a single long materialId, supplied to the constructor and
 * changeable through the setter.
 */
package com.bytedance.personal.entites.req;

import java.io.Serializable;

public class REQDeleteCaoGaoEntity implements Serializable {
    private long materialId;

    public REQDeleteCaoGaoEntity(long materialId) {
        this.materialId = materialId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }
}
