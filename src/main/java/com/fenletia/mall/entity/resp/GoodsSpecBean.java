/*
 * Holds one goods specification whose JSON keys differ from its Java names. The fields are hidden
 * from fastjson, and each getter and setter pair carries the JSON key instead. The same seven
 * strings also travel through a Parcel, written and read in one fixed order.
 */
package com.fenletia.mall.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GoodsSpecBean implements Parcelable {

    /**
     * All seven fields are marked serialize = false, so the keyed accessors below are the only
     * JSON mapping.
     */
    @JSONField(serialize = false)
    protected String mId;
    @JSONField(serialize = false)
    protected String mScore;
    @JSONField(serialize = false)
    protected String mName;
    @JSONField(serialize = false)
    protected String mNum;
    @JSONField(serialize = false)
    protected String mPrice;
    @JSONField(serialize = false)
    protected String mOriginPrice;
    @JSONField(serialize = false)
    protected String mThumb;

    /**
     * Getter and setter name the same key, so a JSON object such as {"goodPriceNow":"9.90"}
     * reaches mPrice through setPrice. Renaming a key means changing both annotations of the pair
     * together.
     */
    @JSONField(name = "id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        mId = id;
    }

    @JSONField(name = "goodIntegral")
    public String getScore() {
        return mScore;
    }

    @JSONField(name = "goodIntegral")
    public void setScore(String score) {
        mScore = score;
    }

    @JSONField(name = "goodNorm")
    public String getName() {
        return mName;
    }

    @JSONField(name = "goodNorm")
    public void setName(String name) {
        mName = name;
    }

    /**
     * Amounts such as this count are kept as strings, so callers parse them before doing
     * arithmetic.
     */
    @JSONField(name = "goodNum")
    public String getNum() {
        return mNum;
    }

    @JSONField(name = "goodNum")
    public void setNum(String num) {
        mNum = num;
    }

    /**
     * goodPriceNow fills price and goodPrice fills originPrice; swapping the two annotations would
     * exchange the values.
     */
    @JSONField(name = "goodPriceNow")
    public String getPrice() {
        return mPrice;
    }

    @JSONField(name = "goodPriceNow")
    public void setPrice(String price) {
        mPrice = price;
    }

    @JSONField(name = "goodPrice")
    public String getOriginPrice() {
        return mOriginPrice;
    }

    @JSONField(name = "goodPrice")
    public void setOriginPrice(String originPrice) {
        mOriginPrice = originPrice;
    }

    @JSONField(name = "goodNormPhoto")
    public String getThumb() {
        return mThumb;
    }

    @JSONField(name = "goodNormPhoto")
    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order id, score, name, num, price, originPrice, thumb, and the Parcel
     * constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mScore);
        dest.writeString(this.mName);
        dest.writeString(this.mNum);
        dest.writeString(this.mPrice);
        dest.writeString(this.mOriginPrice);
        dest.writeString(this.mThumb);
    }

    public GoodsSpecBean() {
    }

    public GoodsSpecBean(Parcel in) {
        this.mId = in.readString();
        this.mScore = in.readString();
        this.mName = in.readString();
        this.mNum = in.readString();
        this.mPrice = in.readString();
        this.mOriginPrice = in.readString();
        this.mThumb = in.readString();
    }

    public static final Creator<GoodsSpecBean> CREATOR = new Creator<GoodsSpecBean>() {
        @Override
        public GoodsSpecBean createFromParcel(Parcel source) {
            return new GoodsSpecBean(source);
        }

        @Override
        public GoodsSpecBean[] newArray(int size) {
            return new GoodsSpecBean[size];
        }
    };

}
