/*
 * Body of the save-account request built by the cash account dialog. The dialog passes trimmed
 * account and name strings and a type taken from the checked radio button.
 */
package com.fenletia.mall.entity.req;

/**
 * cashOutType: 1 WeChat, 2 Alipay, 3 bank card.
 */
public class SaveAccountEntity {

    private String account;
    /**
     * An int taken from Constants by the dialog; nothing in this class limits it to 1 to 3.
     */
    private int cashOutType;
    private String name;

    public SaveAccountEntity(String account, int cashOutType, String name) {
        this.account = account;
        this.cashOutType = cashOutType;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCashOutType() {
        return cashOutType;
    }

    public void setCashOutType(int cashOutType) {
        this.cashOutType = cashOutType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
