/*
 * Pairs a month and year with a page number and size. Unlike ScoreDetailEntity it adds paging, so
 * the monthly totals and the list are requested with separate objects.
 */
package com.fenletia.petscore.bean.req;

/**
 * Request body of scoreDetailList: one page of a month's points entries.
 */
public class ScoreDetailListEntity {

    private int month;
    private int year;
    private int pageNum;
    private int pageSize;

    /**
     * Month comes before year in the arguments. Both are plain ints, so passing them swapped still
     * compiles, and no range is checked here.
     */
    public ScoreDetailListEntity(int month, int year, int pageNum, int pageSize) {
        this.month = month;
        this.year = year;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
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
