/*
 * Paged request for the buyer's order list, holding an order-type filter, a page number and a page
 * size.
 */
package com.fenletia.scoremall.entity.req;

public class BuyerOrderListEntity {
    private String orderType;
    private int pageNum;
    private int pageSize;

    /**
     * Stores the values as given; no range check is made on the page number or size.
     */
    public BuyerOrderListEntity(String orderType, int pageNum, int pageSize) {
        this.orderType = orderType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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
