package com.bytedance.personal.entites.req;

/**
 * Body of updatePhone: the new phone, the code sent to it and the code of the old phone.
 */
public class REQAccountUpdatePhoneEntity {
    private String newPhone;
    private String newCode;
    private String oldCode;

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }
}
