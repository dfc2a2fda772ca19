package com.fenletia.petcard.entity.req;

/**
 * One picture of the pet card home page, with its size in pixels (the page scales it to the screen width).
 */
public class PetHomeImages {

    private String photo;
    private int width;
    private int height;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
