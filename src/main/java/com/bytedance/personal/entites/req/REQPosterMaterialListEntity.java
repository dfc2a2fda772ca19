/*
 * The constructor sets page, size, owner and type filter in field order. uid is a long and typeId
 * an int, so a swap with a long uid fails to compile: (1, 20, 3, 42L) is rejected. An int uid in
 * typeId's place would compile unnoticed.
 */
package com.bytedance.personal.entites.req;

/**
 * Body of the works and likes lists: one page of uid's materials of typeId (0: all types).
 */
public class REQPosterMaterialListEntity {
    private int pageNum;
    private int pageSize;
    private long uid;
    private int typeId;

    public REQPosterMaterialListEntity(int pageNum, int pageSize, long uid, int typeId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.uid = uid;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
