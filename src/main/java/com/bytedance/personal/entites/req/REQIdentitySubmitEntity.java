package com.bytedance.personal.entites.req;

/**
 * Body of saveCertify: the real name, the ID card number and the URLs of the card's two photos.
 */
public class REQIdentitySubmitEntity {
    private String name;
    private String cardNumber;
    private String cardFront;
    private String cardBehind;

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

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardBehind() {
        return cardBehind;
    }

    public void setCardBehind(String cardBehind) {
        this.cardBehind = cardBehind;
    }
}
