/*
 * Holds one entry of the pet list that ApiService.petList returns as a List inside FFResponse. It
 * is a plain mutable holder: each private field has a getter and a setter that read or overwrite
 * it with no checks, so any value passes through unchanged, including null for the String fields.
 */
package com.fenletia.petcard.entity.resp;

public class PetListBean {
    /**
     * Kept as a String, unlike the int id in WorkBean, so callers compare ids with equals rather
     * than ==.
     */
    private String id;
    private String pageShareContent;
    private String pageShareThumb;
    private String pageShareTitle;
    private String pageShareUrl;
    private String petAge;
    private String petBreed;
    private String petCord;
    private String petGender;
    private String petName;
    private String petThumbUrl;
    /**
     * A primitive boolean, so it reads false until setSteriliza is called; unlike the String
     * fields, it has no null to mark an unknown value.
     */
    private boolean steriliza;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageShareContent() {
        return pageShareContent;
    }

    public void setPageShareContent(String pageShareContent) {
        this.pageShareContent = pageShareContent;
    }

    public String getPageShareThumb() {
        return pageShareThumb;
    }

    public void setPageShareThumb(String pageShareThumb) {
        this.pageShareThumb = pageShareThumb;
    }

    public String getPageShareTitle() {
        return pageShareTitle;
    }

    public void setPageShareTitle(String pageShareTitle) {
        this.pageShareTitle = pageShareTitle;
    }

    public String getPageShareUrl() {
        return pageShareUrl;
    }

    public void setPageShareUrl(String pageShareUrl) {
        this.pageShareUrl = pageShareUrl;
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

    public String getPetThumbUrl() {
        return petThumbUrl;
    }

    public void setPetThumbUrl(String petThumbUrl) {
        this.petThumbUrl = petThumbUrl;
    }

    /**
     * The getter takes the is prefix that JavaBean naming gives boolean getters, so the property
     * name stays steriliza.
     */
    public boolean isSteriliza() {
        return steriliza;
    }

    public void setSteriliza(boolean steriliza) {
        this.steriliza = steriliza;
    }
}
