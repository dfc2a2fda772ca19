/*
 * Holds one goods item of a listing: id, cover url, name, current and initial price, a sales
 * count, and two int markers named integral and shopTag.
 */
package com.fenletia.mall.entity.resp;

public class GoodsListBean {

    private String id;
    /**
     * integral and shopTag default to 0 when absent, so 0 cannot tell an absent value from an
     * explicit zero.
     */
    private int integral;
    private String coverUrl;
    private String goodName;
    /**
     * The prices and saleNum are text as received, so sorting or adding them needs parsing first;
     * as strings, "99.00" sorts after "100.00".
     */
    private String nowPrice;
    private String initPrice;
    private String saleNum;
    private int shopTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getInitPrice() {
        return initPrice;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public int getShopTag() {
        return shopTag;
    }

    public void setShopTag(int shopTag) {
        this.shopTag = shopTag;
    }
}
