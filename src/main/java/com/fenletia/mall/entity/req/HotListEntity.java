/*
 * Holds the page number and page size for a paged list request. Both are plain ints set in the
 * constructor and can be changed through the setters.
 */
package com.fenletia.mall.entity.req;

public class HotListEntity {

    private int pageNum;
    private int pageSize;

    public HotListEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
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
