package com.fenletia.transfer.entity.resp;

/**
 * The signed Alipay order string the server makes.
 */
public class PayOrderBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
