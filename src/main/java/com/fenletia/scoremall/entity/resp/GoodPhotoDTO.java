/*
 * Wraps a single goodPhoto string and is Serializable; it has no constructor, so the value starts
 * as null.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;

public class GoodPhotoDTO implements Serializable {
    private String goodPhoto;

    public String getGoodPhoto() {
        return goodPhoto;
    }

    public void setGoodPhoto(String goodPhoto) {
        this.goodPhoto = goodPhoto;
    }
}
