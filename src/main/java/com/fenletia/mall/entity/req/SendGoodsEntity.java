/*
 * Marks an order as shipped by pairing its id with the express company and the tracking number.
 * All three strings are stored as given. logisticName holds a company code, not a display name, so
 * map it from shipperCode rather than from a label.
 */
package com.fenletia.mall.entity.req;

/**
 * logisticName is the express company's code (WuliuBean.shipperCode), logisticCode the tracking number.
 */
public class SendGoodsEntity {

    private String orderId;
    private String logisticName;
    private String logisticCode;

    public SendGoodsEntity(String orderId, String logisticName, String logisticCode) {
        this.orderId = orderId;
        this.logisticName = logisticName;
        this.logisticCode = logisticCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }
}
