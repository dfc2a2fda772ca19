/*
 * Query for one page of goods in a given state. The three ints are stored unchecked, so a state
 * outside 1 to 3 is sent as it is.
 */
package com.fenletia.mall.entity.req;

/**
 * state: 1 on sale, 2 under review, 3 off shelf.
 */
public class GoodsManagerEntity {

    private int pageNum;
    private int pageSize;
    private int state;

    /**
     * The argument order is pageNum, pageSize, state; all three are ints, so a swap compiles
     * silently.
     */
    public GoodsManagerEntity(int pageNum, int pageSize, int state) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.state = state;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
