/*
 * Holds one banner entry: an int adType, a url and a goodId. Nothing here ties adType to which of
 * the other two fields is filled, so a reader must check adType before relying on goodId.
 */
package com.fenletia.scoremall.entity.resp;

/**
 * adType 1: a goods item (goodId), 2: an ad picture.
 */
public class GoodsBannerBean {
    private int adType;
    private String url;
    private String goodId;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }
}
