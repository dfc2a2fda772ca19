/*
 * Holds a shop's profile data: chat user id, photo, name, certificate and its description, total
 * sales, three average star ratings and a list of GoodDTOXX items. Sales and ratings arrive as
 * strings, so numeric formatting or comparison must parse them first. The class has no constructor
 * or logic; all fields start as null.
 */
package com.fenletia.scoremall.entity.resp;

import java.util.List;

public class ShopInfoBean {
    private String chatUserId;
    private String photo;
    private String name;
    private String certificate;
    private String certificateDesc;
    private String totalSales;
    private String averageStar;
    private String averageStarService;
    private String averageStarLogistic;
    /**
     * Each GoodDTOXX picks its row type from its own position field, not from its index in this
     * list. The position values must therefore follow the list order for the left-right
     * alternation to match it; a list whose positions are all left at 0 gives every item type 1.
     */
    private List<GoodDTOXX> good;

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificateDesc() {
        return certificateDesc;
    }

    public void setCertificateDesc(String certificateDesc) {
        this.certificateDesc = certificateDesc;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    public String getAverageStar() {
        return averageStar;
    }

    public void setAverageStar(String averageStar) {
        this.averageStar = averageStar;
    }

    public String getAverageStarService() {
        return averageStarService;
    }

    public void setAverageStarService(String averageStarService) {
        this.averageStarService = averageStarService;
    }

    public String getAverageStarLogistic() {
        return averageStarLogistic;
    }

    public void setAverageStarLogistic(String averageStarLogistic) {
        this.averageStarLogistic = averageStarLogistic;
    }

    public List<GoodDTOXX> getGood() {
        return good;
    }

    public void setGood(List<GoodDTOXX> good) {
        this.good = good;
    }
}
