/*
 * Bundles four values that the one constructor sets together: a material id, a first id, a page
 * number and a page size. Setters can change each value later, and the class implements
 * Serializable.
 */
package com.fenletia.common.entity.req;

import java.io.Serializable;

public class QueryMaterialComment implements Serializable {
    private long materialId;
    private long firstId;
    private int pageNum;
    private int pageSize;

    /**
     * This is the only constructor, so every instance starts with all four values chosen by the
     * caller. The fields are primitives, so none of them can be null.
     */
    public QueryMaterialComment(long materialId, long firstId, int pageNum, int pageSize) {
        this.materialId = materialId;
        this.firstId = firstId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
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
