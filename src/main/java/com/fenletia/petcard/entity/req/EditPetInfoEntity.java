/*
 * Holds the fields of a pet-profile edit, all of them set by the single constructor. Seven of its
 * nine parameters are adjacent Strings, so callers must match the order exactly, because a swapped
 * pair still compiles.
 */
package com.fenletia.petcard.entity.req;

/**
 * Request body of editPetInfo: the edited profile of pet petId (the fields of BindQrCodeEntity, with petId in place of the tag code).
 */
public class EditPetInfoEntity {

    /**
     * Age is kept as text, not a number, so no range is enforced here.
     */
    private String petAge;
    private String petBreed;
    /**
     * Gender is free text here; PetInfoBean uses "哥哥" for a male.
     */
    private String petGender;
    private String petId;
    private String petName;
    private String petThumbUrl;
    private String petType;
    /**
     * The only non-String field. As a primitive it cannot be null and defaults to false.
     */
    private boolean steriliza;
    private String userPhone;

    /**
     * The argument order follows the field order, which is alphabetical: seven String parameters,
     * then the boolean, then userPhone.
     */
    public EditPetInfoEntity(String petAge, String petBreed, String petGender, String petId, String petName, String petThumbUrl, String petType, boolean steriliza, String userPhone) {
        this.petAge = petAge;
        this.petBreed = petBreed;
        this.petGender = petGender;
        this.petId = petId;
        this.petName = petName;
        this.petThumbUrl = petThumbUrl;
        this.petType = petType;
        this.steriliza = steriliza;
        this.userPhone = userPhone;
    }

    public String getPetAge() {
        return petAge;
    }

    public void setPetAge(String petAge) {
        this.petAge = petAge;
    }

    public String getPetBreed() {
        return petBreed;
    }

    public void setPetBreed(String petBreed) {
        this.petBreed = petBreed;
    }

    public String getPetGender() {
        return petGender;
    }

    public void setPetGender(String petGender) {
        this.petGender = petGender;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetThumbUrl() {
        return petThumbUrl;
    }

    public void setPetThumbUrl(String petThumbUrl) {
        this.petThumbUrl = petThumbUrl;
    }

    public String getPetType() {
        return petType;
    }

    public void setPetType(String petType) {
        this.petType = petType;
    }

    public boolean isSteriliza() {
        return steriliza;
    }

    public void setSteriliza(boolean steriliza) {
        this.steriliza = steriliza;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
