/*
 * Pairs a pet id with a video address held in aliYunVideo. Both are Strings, set through the
 * constructor and changeable through setters.
 */
package com.fenletia.petcard.entity.req;

public class PetVideoEntity {

    /**
     * petId : 57
     * aliYunVideo : video url
     */
    private String petId;
    private String aliYunVideo;

    public PetVideoEntity(String petId, String aliYunVideo) {
        this.petId = petId;
        this.aliYunVideo = aliYunVideo;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getAliYunVideo() {
        return aliYunVideo;
    }

    public void setAliYunVideo(String aliYunVideo) {
        this.aliYunVideo = aliYunVideo;
    }
}
