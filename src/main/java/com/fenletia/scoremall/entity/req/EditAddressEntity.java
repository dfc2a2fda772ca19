/*
 * Holds an address to be saved: its id, region text, detail line, phone, recipient name and a
 * default flag. Its fields mirror AddressBean, so a fetched address can be copied field by field
 * into this request.
 */
package com.fenletia.scoremall.entity.req;

import com.google.gson.annotations.SerializedName;

public class EditAddressEntity {
    /**
     * Gson reads and writes this field under the JSON key default; the Java field needs another
     * name because default is a reserved word.
     */
    @SerializedName("default")
    private boolean defaultX;
    private String id;
    private String location;
    private String locationDetail;
    private String telephone;
    private String userName;

    public EditAddressEntity(boolean defaultX, String id, String location, String locationDetail, String telephone, String userName) {
        this.defaultX = defaultX;
        this.id = id;
        this.location = location;
        this.locationDetail = locationDetail;
        this.telephone = telephone;
        this.userName = userName;
    }

    /**
     * The getter and setter keep the X suffix, so the name in code and the serialized key differ;
     * only the annotation links them.
     */
    public boolean isDefaultX() {
        return defaultX;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
