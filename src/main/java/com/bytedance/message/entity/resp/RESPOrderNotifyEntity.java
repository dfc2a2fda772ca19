/*
 * Plain holder for one order notice, filled through setters when the reply is parsed. Its orderNo
 * is the value OrderEntity carries to NotifyService.orderQuery to get the order's current state.
 */
package com.bytedance.message.entity.resp;

import java.io.Serializable;

/**
 * An order notice; type 1 is for the seller, 2 for the buyer.
 */
public class RESPOrderNotifyEntity implements Serializable {

    /**
     * A separate string from orderNo; both come from the server as they are.
     */
    private String orderId;
    private String orderNo;
    /**
     * The only field that picks a branch; other values get no meaning here.
     */
    private int type;
    private String goodName;
    private String title;
    /**
     * Preformatted display text; nothing here parses it.
     */
    private String time;
    private String notifyContent;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }
}
