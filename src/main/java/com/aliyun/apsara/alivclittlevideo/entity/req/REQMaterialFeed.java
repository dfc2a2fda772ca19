package com.aliyun.apsara.alivclittlevideo.entity.req;

import java.io.Serializable;

/**
 * Body of the video feed request: the material type (1 = video) and the page asked for.
 */
public class REQMaterialFeed implements Serializable {

    private int typeId;
    private int pageNum;
    private int pageSize;

    public REQMaterialFeed(int typeId, int pageNum, int pageSize) {
        this.typeId = typeId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
