/*
 * Request body carrying only the id of a material to delete.
 */
package com.bytedance.imagetext.entity.req;

import java.io.Serializable;

public class REQMaterialDeleteEntity implements Serializable {
    //素材删除对象
    private long materialId;

    public REQMaterialDeleteEntity(long materialId) {
        this.materialId = materialId;
    }
}
