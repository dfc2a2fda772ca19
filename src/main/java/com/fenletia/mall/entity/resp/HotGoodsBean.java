/*
 * Holds one goods item with a selection flag: id, name, current price, sales count, cover url and
 * checked.
 */
package com.fenletia.mall.entity.resp;

public class HotGoodsBean {

    private String id;
    private String goodName;
    private String nowPrice;
    private String saleNum;
    private String coverUrl;
    /**
     * checked is not marked transient, so Java serialization treats it like the data fields; it
     * starts false.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets only this item's flag and clears no other item, so keeping a single choice across a
     * list is the caller's job.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
