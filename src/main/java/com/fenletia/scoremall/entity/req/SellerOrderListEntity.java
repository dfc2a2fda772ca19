/*
 * Holds a paged order-list query for one user: an order type string, the user id, and the page
 * number and size. The constructor sets all four fields in that order. Its two String parameters
 * come first, so passing them the wrong way round compiles without error.
 */
package com.fenletia.scoremall.entity.req;

public class SellerOrderListEntity {
    private String orderType;
    private String userId;
    private int pageNum;
    private int pageSize;

    public SellerOrderListEntity(String orderType, String userId, int pageNum, int pageSize) {
        this.orderType = orderType;
        this.userId = userId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
