/*
 * Receives a pet's profile. It has only the default constructor, so every field starts as null or
 * false until it is filled afterwards.
 */
package com.fenletia.petcard.entity.resp;

/**
 * A pet's profile: petType is "1" (cat) or "2" (dog), petGender "哥哥" for a male; aliYunVideo is the pet's video.
 */
public class PetInfoBean {

    private String petThumbUrl;
    /**
     * notice, petCord and aliYunVideo have no counterpart in EditPetInfoEntity, so an edit built
     * from this profile cannot carry them.
     */
    private String notice;
    private String petName;
    private String petGender;
    private String petAge;
    private String petBreed;
    private String petCord;
    /**
     * Holds the text "1" or "2". Compare it as a string here and parse it before building a
     * VarietiesListEntity, which needs an int.
     */
    private String petType;
    private String userPhone;
    /**
     * A primitive boolean, so a profile that never had it set reads as false, never as unknown.
     */
    private boolean steriliza;
    private String aliYunVideo;

    public String getPetThumbUrl() {
        return petThumbUrl;
    }

    public void setPetThumbUrl(String petThumbUrl) {
        this.petThumbUrl = petThumbUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetGender() {
        return petGender;
    }

    public void setPetGender(String petGender) {
        this.petGender = petGender;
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

    public String getPetCord() {
        return petCord;
    }

    public void setPetCord(String petCord) {
        this.petCord = petCord;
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

    public boolean isSteriliza() {
        return steriliza;
    }

    public void setSteriliza(boolean steriliza) {
        this.steriliza = steriliza;
    }

    public String getAliYunVideo() {
        return aliYunVideo;
    }

    public void setAliYunVideo(String aliYunVideo) {
        this.aliYunVideo = aliYunVideo;
    }
}
