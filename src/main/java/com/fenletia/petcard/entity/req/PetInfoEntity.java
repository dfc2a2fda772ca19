package com.fenletia.petcard.entity.req;

/**
 * Request body of petInfo: the pet whose profile is asked for.
 */
public class PetInfoEntity {

    private String petId;

    public PetInfoEntity(String petId) {
        this.petId = petId;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
}
