package com.bytedance.imagetext.entity.req;

import java.io.Serializable;

/**
 * Body of the image-text feed request: one page of works of the given type (2 = image-text).
 */
public class REQImageListEntity implements Serializable {

    private int pageNum;
    private int pageSize;
    private int typeId;

    public REQImageListEntity(int pageNum, int pageSize, int typeId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.typeId = typeId;
    }
}
