/*
 * Holds an account id and an amount for a transfer request. Both are strings, so the amount is
 * sent in whatever format the caller passes.
 */
package com.fenletia.mall.entity.req;

public class ApplyTransferEntity {

    private String accountId;
    private String money;

    public ApplyTransferEntity(String accountId, String money) {
        this.accountId = accountId;
        this.money = money;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
