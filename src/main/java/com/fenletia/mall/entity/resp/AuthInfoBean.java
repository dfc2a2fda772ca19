/*
 * Holds the result of a real-name check: the name, the card number and the review state.
 */
package com.fenletia.mall.entity.resp;

/**
 * state: 0 under review, 1 passed, 2 rejected.
 */
public class AuthInfoBean {

    private String name;
    private String cardNumber;
    /**
     * An unset state stays at the int default 0, which reads as under review rather than as
     * absent.
     */
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
