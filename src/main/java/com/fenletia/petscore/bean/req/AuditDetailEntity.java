/*
 * Holds a page number and page size for the audit list request. The constructor fixes both without
 * checks, so paging rules rest with the caller and the server.
 */
package com.fenletia.petscore.bean.req;

/**
 * Request body of auditDetailList: one page of the user's audited works.
 */
public class AuditDetailEntity {

    private int pageNum;
    private int pageSize;

    public AuditDetailEntity(int pageNum, int pageSize) {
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
