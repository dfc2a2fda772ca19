/*
 * Carries a page number and page size, set once and only read back; nothing checks their range.
 */
package com.fenletia.apsara.svideo.entity.req;

/**
 * Paging body of the hot-keyword and search-history requests.
 */
public class REQSearchEntity {
    private int pageNum;
    private int pageSize;

    public REQSearchEntity(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
