package com.fenletia.petcard.entity.resp;

/**
 * A breed of cat or dog.
 */
public class VarietiesListBean {

    private String breedName;

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
    }
}
