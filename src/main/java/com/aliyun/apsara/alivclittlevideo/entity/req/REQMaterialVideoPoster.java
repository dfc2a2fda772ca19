package com.aliyun.apsara.alivclittlevideo.entity.req;

import java.io.Serializable;

/**
 * Body of the poster's works and liked works requests: the poster, the video the list is anchored
 * on, the page, and the direction from that video (1 = before it, 2 = after it).
 */
public class REQMaterialVideoPoster implements Serializable {

    private long posterId;
    private long materialId;
    private int pageNum;
    private int pageSize;
    private int direction;

    public REQMaterialVideoPoster(long posterId, long materialId, int pageNum, int pageSize, int direction) {
        this.posterId = posterId;
        this.materialId = materialId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.direction = direction;
    }

    public long getPosterId() {
        return posterId;
    }

    public void setPosterId(long posterId) {
        this.posterId = posterId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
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

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
