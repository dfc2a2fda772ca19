/*
 * Holds one saved address as received: id, region, detail line, phone, recipient name and a
 * default flag. It implements Serializable, and BuyerOrderDetailBean carries it as addressInfo. It
 * has no constructor, so fields start as null and false until setters or a deserializer fill them.
 */
package com.fenletia.scoremall.entity.resp;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AddressBean implements Serializable {
    private String id;
    /**
     * Gson maps this field to the JSON key default, a reserved word in Java.
     */
    @SerializedName("default")
    private boolean defaultX;
    private String location;
    private String locationDetail;
    private String telephone;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDefaultX() {
        return defaultX;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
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
