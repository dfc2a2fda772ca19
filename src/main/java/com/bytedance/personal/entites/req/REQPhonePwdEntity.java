/*
 * Phone and password strings set through setters. There is no other constructor, so both are null
 * until set.
 */
package com.bytedance.personal.entites.req;

/**
 * Body of passwordLogin: phone and password.
 */
public class REQPhonePwdEntity {
    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
