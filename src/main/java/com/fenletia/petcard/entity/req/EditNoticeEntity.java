/*
 * Holds a notice text and the id of the pet it is for, both as Strings set by the constructor. The
 * id is a String even though the sample value in the field comment is numeric.
 */
package com.fenletia.petcard.entity.req;

public class EditNoticeEntity {

    /**
     * notice : 哈哈哈哈哈哈
     * petId : 1
     */

    private String notice;
    private String petId;

    public EditNoticeEntity(String notice, String petId) {
        this.notice = notice;
        this.petId = petId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
}
