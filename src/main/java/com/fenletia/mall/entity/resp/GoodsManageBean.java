/*
 * Carries a seller's goods item between screens. The getters and setters hold the fields, and the
 * Parcelable members copy the fields into and out of an Android Parcel.
 */
package com.fenletia.mall.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item of the seller's lists; hot is 1 while it is promoted, state 1 on sale, 2 under review,
 * 3 off shelf. Parcelable because the promote screen gets it in its Intent.
 */
public class GoodsManageBean implements Parcelable {

    private String goodId;
    private int hot;
    private String thumb;
    private String goodName;
    private String price;
    private String originalPrice;
    private String saleNums;
    private int state;

    /**
     * Kept explicitly because declaring the Parcel constructor removes the implicit no-arg
     * constructor.
     */
    public GoodsManageBean() {
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSaleNums() {
        return saleNums;
    }

    public void setSaleNums(String saleNums) {
        this.saleNums = saleNums;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodId);
        dest.writeInt(hot);
        dest.writeString(thumb);
        dest.writeString(goodName);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(saleNums);
        dest.writeInt(state);
    }

    /**
     * Rebuilds an item by reading the fields in the order writeToParcel wrote them. It is
     * protected, so code outside the package and its subclasses reach it through CREATOR.
     */
    protected GoodsManageBean(Parcel in) {
        goodId = in.readString();
        hot = in.readInt();
        thumb = in.readString();
        goodName = in.readString();
        price = in.readString();
        originalPrice = in.readString();
        saleNums = in.readString();
        state = in.readInt();
    }

    /**
     * Android looks up this public static field, named CREATOR, to recreate items from a Parcel.
     * Renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<GoodsManageBean> CREATOR = new Creator<GoodsManageBean>() {
        @Override
        public GoodsManageBean createFromParcel(Parcel in) {
            return new GoodsManageBean(in);
        }

        @Override
        public GoodsManageBean[] newArray(int size) {
            return new GoodsManageBean[size];
        }
    };
}
