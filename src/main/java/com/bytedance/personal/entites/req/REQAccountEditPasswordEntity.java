/*
 * Three strings filled by setters after the no-argument constructor, so each stays null until set.
 * This class checks nothing: it compares newPassword neither with newPasswordAgain nor with
 * oldPassword.
 */
package com.bytedance.personal.entites.req;

/**
 * Body of updatePassword: the current password and the new one typed twice.
 */
public class REQAccountEditPasswordEntity {
    private String oldPassword;
    private String newPassword;
    private String newPasswordAgain;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordAgain() {
        return newPasswordAgain;
    }

    public void setNewPasswordAgain(String newPasswordAgain) {
        this.newPasswordAgain = newPasswordAgain;
    }
}
