/*
 * Gathers a shop application into one request body: the applicant's user id, cardNumber and name;
 * the shop's name, description and phone; its province, city, area and street address; its
 * classes; and the shopPhoto and license values. All thirteen fields are strings, set through one
 * constructor and stored without checks. A null or empty value therefore reaches the request as it
 * is.
 */
package com.fenletia.mall.entity.req;

/**
 * A shop application; shopClassId holds the chosen class ids joined by commas.
 */
public class ShopApplyEntity {

    private String userId;
    private String cardNumber;
    private String name;
    private String shopName;
    private String shopDesc;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String shopClassId;
    private String shopPhoto;
    private String license;

    /**
     * Thirteen String parameters in a fixed order. The compiler cannot catch two swapped
     * arguments, so match each argument to its field name when calling, especially the three place
     * names province, city and area.
     */
    public ShopApplyEntity(String userId, String cardNumber, String name, String shopName, String shopDesc, String phone, String province, String city, String area, String address, String shopClassId, String shopPhoto, String license) {
        this.userId = userId;
        this.cardNumber = cardNumber;
        this.name = name;
        this.shopName = shopName;
        this.shopDesc = shopDesc;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.shopClassId = shopClassId;
        this.shopPhoto = shopPhoto;
        this.license = license;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}
