/*
 * Request body with an amount and a pay type, both strings. AliPayBuilder.payBonds builds one with
 * Constants.PAY_TYPE_ALI as the type.
 */
package com.fenletia.transfer.entity.req;

public class PayBondsEntity {
    private String money;
    private String payType;

    public PayBondsEntity(String money, String payType) {
        this.money = money;
        this.payType = payType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
