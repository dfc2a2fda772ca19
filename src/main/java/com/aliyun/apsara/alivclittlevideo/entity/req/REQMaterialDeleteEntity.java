/*
 * Serializable request holding a single material id, set only through the constructor.
 */
package com.aliyun.apsara.alivclittlevideo.entity.req;

import java.io.Serializable;

public class REQMaterialDeleteEntity implements Serializable {
    public REQMaterialDeleteEntity(long materialId) {
        this.materialId = materialId;
    }


    /**
     * id
     */
    private long materialId;

}
