/*
 * Holds an account's phone string and four boolean flags, with plain getters and setters and no
 * Parcelable support.
 */
package com.bytedance.personal.entites.resp;

public class RESPUserAccountManagerEntity {

    /**
     * This is only a flag, not a password value. It is false until set.
     */
    private boolean password;
    private String phone;
    private boolean qQ;
    private boolean wEIBO;
    private boolean wEIXIN;

    public boolean isPassword() {
        return password;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Accessor names keep the field's spelling, as in isqQ. The wEIBO and wEIXIN accessors follow
     * the same pattern.
     */
    public boolean isqQ() {
        return qQ;
    }

    public void setqQ(boolean qQ) {
        this.qQ = qQ;
    }

    public boolean iswEIBO() {
        return wEIBO;
    }

    public void setwEIBO(boolean wEIBO) {
        this.wEIBO = wEIBO;
    }

    public boolean iswEIXIN() {
        return wEIXIN;
    }

    public void setwEIXIN(boolean wEIXIN) {
        this.wEIXIN = wEIXIN;
    }
}
