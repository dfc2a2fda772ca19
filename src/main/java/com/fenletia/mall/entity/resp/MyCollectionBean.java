/*
 * Holds one collected goods item: id, integral, cover url, name, and current and initial price.
 * These are the fields of GoodsListBean without saleNum and shopTag.
 */
package com.fenletia.mall.entity.resp;

public class MyCollectionBean {

    private String id;
    /**
     * Defaults to 0 when absent, so an absent value and an explicit zero look the same.
     */
    private int integral;
    private String coverUrl;
    private String goodName;
    /**
     * Both prices stay as text, so they display as received but must be parsed before any sum or
     * comparison.
     */
    private String nowPrice;
    private String initPrice;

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
}
