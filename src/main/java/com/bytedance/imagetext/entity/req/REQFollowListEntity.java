package com.bytedance.imagetext.entity.req;

import java.io.Serializable;

/**
 * Body of the follow feed request: one page of works by the users the caller follows
 * (typeId 0 = videos and image-text together).
 */
public class REQFollowListEntity implements Serializable {

    private int pageNum;
    private int pageSize;
    private int typeId;

    public REQFollowListEntity(int pageNum, int pageSize, int typeId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.typeId = typeId;
    }
}
