/*
 * Built through the constructor, whose arguments follow the field order: page number, page size,
 * then the id whose list is wanted. posterId is a long, so an int id passed to it widens without
 * any warning.
 */
package com.bytedance.personal.entites.req;

/**
 * Body of the follow and fans lists of a user: one page of posterId's list.
 */
public class REQAttentionListEntity {
    private int pageNum;
    private int pageSize;
    private long posterId;

    public REQAttentionListEntity(int pageNum, int pageSize, long posterId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.posterId = posterId;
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

    public long getPosterId() {
        return posterId;
    }

    public void setPosterId(long posterId) {
        this.posterId = posterId;
    }
}
