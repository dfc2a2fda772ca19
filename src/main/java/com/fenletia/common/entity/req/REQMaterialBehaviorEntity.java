package com.fenletia.common.entity.req;

import java.io.Serializable;

/**
 * Body of the behavior call on a work (video or image-text).
 */
public class REQMaterialBehaviorEntity implements Serializable {

    /**
     * 1 = thumbs up
     */
    private int behaviorType;
    private long materialId;
    /**
     * 1 = add, 0 = cancel
     */
    private int state;

    public REQMaterialBehaviorEntity(int behaviorType, long materialId, int state) {
        this.behaviorType = behaviorType;
        this.materialId = materialId;
        this.state = state;
    }
}
