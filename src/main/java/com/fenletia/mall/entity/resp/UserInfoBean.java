/*
 * Holds a user's id, name and card number, all as text and null until set.
 */
package com.fenletia.mall.entity.resp;

public class UserInfoBean {

    /**
     * cardNumber is a String, which keeps leading zeros and letters that a numeric type would
     * drop.
     */
    private String cardNumber;
    private String userId;
    private String name;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
