/*
 * Bundles one keyword search page: page number, page size, keyword and result type, all fixed at
 * construction and read through getters.
 */
package com.fenletia.apsara.svideo.entity.req;

/**
 * A keyword search page. type: 0 all, 1 videos, 2 picture posts, 4 users.
 */
public class REQSearchKeywordEntity {
    private int pageNum;
    private int pageSize;
    /**
     * Stored as given; an empty or null keyword is not rejected here.
     */
    private String keyword;
    private int type;

    public REQSearchKeywordEntity(int pageNum, int pageSize, String keyword, int type) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.type = type;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getType() {
        return type;
    }
}
