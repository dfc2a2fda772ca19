/*
 * Page number, page size and type filter are all ints, set in that order by the constructor.
 * Because the three share a type, swapped arguments still compile: (20, 1, 0) asks for page 20
 * with a page size of 1.
 */
package com.bytedance.personal.entites.req;

/**
 * Body of the draft list: one page of the user's drafts of typeId (0: all types).
 */
public class REQCaoGaoEntity {
    private int pageNum;
    private int pageSize;
    private int typeId;

    public REQCaoGaoEntity(int pageNum, int pageSize, int typeId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
