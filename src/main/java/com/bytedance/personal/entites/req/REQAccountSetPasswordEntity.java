/*
 * Two strings set through setters and null until then. This class does not compare password with
 * passwordAgain; it only holds what it is given.
 */
package com.bytedance.personal.entites.req;

/**
 * Body of savePassword: the new password typed twice.
 */
public class REQAccountSetPasswordEntity {
    private String password;
    private String passwordAgain;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }
}
