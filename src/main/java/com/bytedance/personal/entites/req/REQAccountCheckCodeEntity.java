/*
 * Serializable request body holding one int check code, set by the constructor and changeable
 * through the setter.
 */
package com.bytedance.personal.entites.req;

import java.io.Serializable;

public class REQAccountCheckCodeEntity implements Serializable {
    private int checkCode;

    public REQAccountCheckCodeEntity(int checkCode) {
        this.checkCode = checkCode;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }
}
