/*
 * Holds a paged goods-list query: a classify code string used as a filter, plus a page number and
 * a page size. The paging values are ints stored as given, with no check for zero or negative
 * numbers.
 */
package com.fenletia.scoremall.entity.req;

public class ScoreGoodsEntity {
    private String classifyCode;
    private int pageNum;
    private int pageSize;

    public ScoreGoodsEntity(String classifyCode, int pageNum, int pageSize) {
        this.classifyCode = classifyCode;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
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
