package com.bytedance.personal.entites.req;

/**
 * One phone contact as saveMailList takes it: the contact's name and number.
 */
public class REQPhoneContactsEntity {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
