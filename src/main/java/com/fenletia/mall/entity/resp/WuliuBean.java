/*
 * Holds one logistics company entry: its logo, name and shipper code, each a plain string with a
 * getter and setter.
 */
package com.fenletia.mall.entity.resp;

public class WuliuBean {

    private String logisticLogo;
    private String logisticName;
    /**
     * Nothing here checks the value; any string, including null, is stored as given.
     */
    private String shipperCode;

    public String getLogisticLogo() {
        return logisticLogo;
    }

    public void setLogisticLogo(String logisticLogo) {
        this.logisticLogo = logisticLogo;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }
}
