/*
 * Holds one saved seller address: a numeric id, the receiver's name and phone, province, city,
 * area, street line and a default marker. Its six text fields match UpdateSellerAddressEntity, so
 * an update can be built from these getters.
 */
package com.fenletia.mall.entity.resp;

public class SellerAddressBean {

    /**
     * id is an int, so an absent id reads as 0 instead of null.
     */
    private int id;
    /**
     * To build UpdateSellerAddressEntity from this bean, pass the getters in that constructor's
     * order: receiver, address, area, city, phone, province.
     */
    private String receiver;
    private String receiverPhone;
    private String receiverProvince;
    private String receiverCity;
    private String receiverArea;
    private String receiverAddress;
    /**
     * isDefault is an int, not a boolean, so its meaning must be checked by value; an unset field
     * reads 0.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
