/*
 * Holds a pet's profile for a request: age, breed, card number, gender, name, thumbnail URL, type
 * and sterilization flag, plus a user phone. All of these are set together through the
 * nine-argument constructor and can be read or changed through getters and setters. There is no
 * no-argument constructor, so every instance starts with all nine values supplied by the caller.
 */
package com.fenletia.petcard.entity.req;

public class BindQrCodeEntity {

    private String petAge;
    private String petBreed;
    private String petCord;
    private String petGender;
    private String petName;
    private String petThumbUrl;
    private String petType;
    private boolean steriliza;
    private String userPhone;

    /**
     * Arguments follow the field order. petBreed, petCord, petGender and petName are adjacent
     * Strings, so the compiler cannot catch them being passed in the wrong order.
     */
    public BindQrCodeEntity(String petAge, String petBreed, String petCord, String petGender, String petName, String petThumbUrl, String petType, boolean steriliza, String userPhone) {
        this.petAge = petAge;
        this.petBreed = petBreed;
        this.petCord = petCord;
        this.petGender = petGender;
        this.petName = petName;
        this.petThumbUrl = petThumbUrl;
        this.petType = petType;
        this.steriliza = steriliza;
        this.userPhone = userPhone;
    }

    public String getPetBreed() {
        return petBreed;
    }

    public void setPetBreed(String petBreed) {
        this.petBreed = petBreed;
    }

    public String getPetThumbUrl() {
        return petThumbUrl;
    }

    public void setPetThumbUrl(String petThumbUrl) {
        this.petThumbUrl = petThumbUrl;
    }

    public boolean isSteriliza() {
        return steriliza;
    }

    public void setSteriliza(boolean steriliza) {
        this.steriliza = steriliza;
    }

    public String getPetAge() {
        return petAge;
    }

    public void setPetAge(String petAge) {
        this.petAge = petAge;
    }

    public String getPetCord() {
        return petCord;
    }

    public void setPetCord(String petCord) {
        this.petCord = petCord;
    }

    public String getPetGender() {
        return petGender;
    }

    public void setPetGender(String petGender) {
        this.petGender = petGender;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetType() {
        return petType;
    }

    public void setPetType(String petType) {
        this.petType = petType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
