/*
 * Wraps one goodDetailPhoto string; because it is Serializable, Java serialization can write it
 * alone or inside a serializable holder.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.Serializable;

public class GoodDetailPhotoDTO implements Serializable {
    private String goodDetailPhoto;

    public String getGoodDetailPhoto() {
        return goodDetailPhoto;
    }

    public void setGoodDetailPhoto(String goodDetailPhoto) {
        this.goodDetailPhoto = goodDetailPhoto;
    }
}
