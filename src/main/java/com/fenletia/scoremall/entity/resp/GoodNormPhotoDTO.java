/*
 * Wraps one goodNormPhoto string and implements Serializable, so Java serialization can write it.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;

public class GoodNormPhotoDTO implements Serializable {
    private String goodNormPhoto;

    public String getGoodNormPhoto() {
        return goodNormPhoto;
    }

    public void setGoodNormPhoto(String goodNormPhoto) {
        this.goodNormPhoto = goodNormPhoto;
    }
}
