/*
 * Holds one browsed goods item: id, thumbnail, name, current and original price, and an int named
 * useIntegral. It also holds two transient flags that drive a list's edit mode and row selection.
 */
package com.fenletia.mall.entity.resp;

public class BrowseHistoryBean {

    private String goodId;
    private String goodThumb;
    private String goodName;
    /**
     * Both prices are text, so they must be parsed before summing or ordering; as strings, "10.00"
     * sorts before "9.00".
     */
    private String goodsPrice;
    private String originalPrice;
    private int useIntegral;
    // edit and checked are list state, not sent
    private transient boolean edit;
    private transient boolean checked;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodThumb() {
        return goodThumb;
    }

    public void setGoodThumb(String goodThumb) {
        this.goodThumb = goodThumb;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(int useIntegral) {
        this.useIntegral = useIntegral;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips checked without the caller reading it first, so two calls leave the row as it was. It
     * ignores edit, so a row can be checked while edit is false.
     */
    public void toggle() {
        checked = !checked;
    }

}
