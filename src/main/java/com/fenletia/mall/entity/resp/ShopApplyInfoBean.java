/*
 * Holds the fields of a shop application, all as text: name, description, phone, province, city,
 * area, street address, a category id, photo and license values, and the rejection reason.
 */
package com.fenletia.mall.entity.resp;

/**
 * The last shop application, to fill the form again after a rejection; reason says why it was rejected.
 */
public class ShopApplyInfoBean {

    /**
     * All eleven fields are String and stay null until set, so code that fills a form from them
     * must handle null for any field.
     */
    private String shopName;
    private String shopDesc;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * shopClassId is kept as text, not a number, so it is compared as a string.
     */
    private String shopClassId;
    /**
     * shopPhoto and license are strings, not File objects, so they hold the text the reply carried
     * rather than picked files.
     */
    private String shopPhoto;
    private String license;
    /**
     * reason stays null until set, so a refill without a rejection has no reason to show.
     */
    private String reason;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopClassId() {
        return shopClassId;
    }

    public void setShopClassId(String shopClassId) {
        this.shopClassId = shopClassId;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
