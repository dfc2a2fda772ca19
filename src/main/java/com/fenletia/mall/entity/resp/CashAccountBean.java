/*
 * Holds one withdrawal account: its id, the account text, the owner's name and a channel code.
 */
package com.fenletia.mall.entity.resp;

/**
 * cashOutType: 1 WeChat, 2 Alipay, 3 bank card.
 */
public class CashAccountBean {

    private String id;
    private String account;
    /**
     * An unset value stays 0, which matches none of the three listed channels, so code that
     * branches on it needs a default case.
     */
    private int cashOutType;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
