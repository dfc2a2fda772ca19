package com.bytedance.imagetext.entity.req;

import java.io.Serializable;

/**
 * Body of the image-text detail request.
 */
public class REQTextImageEntity implements Serializable {

    private int materialId;

    public REQTextImageEntity(int materialId) {
        this.materialId = materialId;
    }
}
