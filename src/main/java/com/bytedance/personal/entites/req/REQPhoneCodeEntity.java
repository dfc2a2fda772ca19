package com.bytedance.personal.entites.req;

/**
 * Body of phoneCode, phoneLogin and bindPhone: the phone, the code typed in and what the code
 * is for (type 1 sign-in, 4 binding a phone).
 */
public class REQPhoneCodeEntity {
    private String phoneNumber;
    private int checkCode;
    private int type;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
