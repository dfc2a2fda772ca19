/*
 * Carries an edit to a stored seller address. It holds the same eight values as
 * SellerAddressEntity plus id, the int that picks which address is meant. All nine values go
 * through one constructor and are stored without checks.
 */
package com.fenletia.mall.entity.req;

public class UpdateSellerAddress2Entity {

    /**
     * Comes first in the constructor, ahead of isDefault, so the two leading ints are easy to swap
     * without any compiler error.
     */
    private int id;
    /**
     * An int flag, not a boolean; nothing in this class limits its values.
     */
    private int isDefault;
    private String receiver;
    private String receiverAddress;
    private String receiverArea;
    private String receiverCity;
    private String receiverPhone;
    private String receiverProvince;
    private int shopId;

    /**
     * Takes three ints (id, isDefault, shopId) and six strings in the same order as
     * SellerAddressEntity. The two classes are otherwise built alike, so a caller switching
     * between them only needs to add the id at the front.
     */
    public UpdateSellerAddress2Entity(int id, int isDefault, String receiver, String receiverAddress, String receiverArea, String receiverCity, String receiverPhone, String receiverProvince, int shopId) {
        this.id = id;
        this.isDefault = isDefault;
        this.receiver = receiver;
        this.receiverAddress = receiverAddress;
        this.receiverArea = receiverArea;
        this.receiverCity = receiverCity;
        this.receiverPhone = receiverPhone;
        this.receiverProvince = receiverProvince;
        this.shopId = shopId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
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

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
