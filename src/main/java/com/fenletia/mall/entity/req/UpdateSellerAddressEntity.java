/*
 * Carries the six text fields of a seller's receiving address in one request object: the
 * receiver's name and phone, and the province, city, area and street lines.
 */
package com.fenletia.mall.entity.req;

public class UpdateSellerAddressEntity {

    private String receiver;
    private String receiverAddress;
    private String receiverArea;
    private String receiverCity;
    private String receiverPhone;
    private String receiverProvince;

    /**
     * The parameters run receiver, address, area, city, phone, province, which is not the field
     * order. All six are String, so the compiler cannot catch two arguments passed in swapped
     * places. Declaring this constructor also removes the implicit no-arg one, so every instance
     * must be built with all six values.
     */
    public UpdateSellerAddressEntity(String receiver, String receiverAddress, String receiverArea, String receiverCity, String receiverPhone, String receiverProvince) {
        this.receiver = receiver;
        this.receiverAddress = receiverAddress;
        this.receiverArea = receiverArea;
        this.receiverCity = receiverCity;
        this.receiverPhone = receiverPhone;
        this.receiverProvince = receiverProvince;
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
}
