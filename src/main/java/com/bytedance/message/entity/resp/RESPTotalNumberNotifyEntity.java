/*
 * Holds a summary across six categories (comment, fans, material, system, officia and order), each
 * with a count and a first-news string. All twelve values are Parcelable, and the Parcel
 * constructor reads them in the same sequence that writeToParcel writes them.
 */
package com.bytedance.message.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息中心首页
 */

public class RESPTotalNumberNotifyEntity implements Parcelable {

    /**
     * commenFirstNews : this is commenFirstNews
     * commentNum : 0
     * fansFirstNews : this is fansFirstNews
     * fansNum : 0
     * materialFirstNews : this is materialFirstNews
     * materialNum : 0
     * systemNum : 0
     * systemFirstNews : this is systemFirstNews
     * officiaNum : 0
     * officiaFirstNews : this is officiaFirstNews
     * orderNum : 0
     * ordeyFirstNews : this is ordeyFirstNews
     */

    private String commenFirstNews;
    /**
     * Counts are plain ints with no range check. A zero count and a null string are both kept as
     * they are.
     */
    private int commentNum;
    private String fansFirstNews;
    private int fansNum;
    private String materialFirstNews;
    private int materialNum;
    /**
     * systemNum comes before systemFirstNews, the reverse of the three pairs above, and the parcel
     * order follows this field order.
     */
    private int systemNum;
    private String systemFirstNews;
    private int officiaNum;
    private String officiaFirstNews;
    private int orderNum;
    private String ordeyFirstNews;

    /**
     * Read order alternates, but not uniformly. The first three categories store the string before
     * the count, while system, officia and order store the count before the string. A Parcel from
     * writeToParcel holds string, int, string, int, string, int, int, string, int, string, int,
     * string, and this constructor must consume exactly that sequence.
     */
    protected RESPTotalNumberNotifyEntity(Parcel in) {
        commenFirstNews = in.readString();
        commentNum = in.readInt();
        fansFirstNews = in.readString();
        fansNum = in.readInt();
        materialFirstNews = in.readString();
        materialNum = in.readInt();
        systemNum = in.readInt();
        systemFirstNews = in.readString();
        officiaNum = in.readInt();
        officiaFirstNews = in.readString();
        orderNum = in.readInt();
        ordeyFirstNews = in.readString();
    }

    /**
     * Creates instances through the protected Parcel constructor, the only constructor this class
     * declares.
     */
    public static final Creator<RESPTotalNumberNotifyEntity> CREATOR = new Creator<RESPTotalNumberNotifyEntity>() {
        @Override
        public RESPTotalNumberNotifyEntity createFromParcel(Parcel in) {
            return new RESPTotalNumberNotifyEntity(in);
        }

        @Override
        public RESPTotalNumberNotifyEntity[] newArray(int size) {
            return new RESPTotalNumberNotifyEntity[size];
        }
    };

    public String getCommenFirstNews() {
        return commenFirstNews;
    }

    public void setCommenFirstNews(String commenFirstNews) {
        this.commenFirstNews = commenFirstNews;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getFansFirstNews() {
        return fansFirstNews;
    }

    public void setFansFirstNews(String fansFirstNews) {
        this.fansFirstNews = fansFirstNews;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getMaterialFirstNews() {
        return materialFirstNews;
    }

    public void setMaterialFirstNews(String materialFirstNews) {
        this.materialFirstNews = materialFirstNews;
    }

    public int getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(int materialNum) {
        this.materialNum = materialNum;
    }

    public int getSystemNum() {
        return systemNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }

    public String getSystemFirstNews() {
        return systemFirstNews;
    }

    public void setSystemFirstNews(String systemFirstNews) {
        this.systemFirstNews = systemFirstNews;
    }

    public int getOfficiaNum() {
        return officiaNum;
    }

    public void setOfficiaNum(int officiaNum) {
        this.officiaNum = officiaNum;
    }

    public String getOfficiaFirstNews() {
        return officiaFirstNews;
    }

    public void setOfficiaFirstNews(String officiaFirstNews) {
        this.officiaFirstNews = officiaFirstNews;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrdeyFirstNews() {
        return ordeyFirstNews;
    }

    public void setOrdeyFirstNews(String ordeyFirstNews) {
        this.ordeyFirstNews = ordeyFirstNews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Adding a category means inserting its pair at
     * the same position in both, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and read back as null, so the first-news getters can
        // return null after a round trip.
        dest.writeString(commenFirstNews);
        dest.writeInt(commentNum);
        dest.writeString(fansFirstNews);
        dest.writeInt(fansNum);
        dest.writeString(materialFirstNews);
        dest.writeInt(materialNum);
        dest.writeInt(systemNum);
        dest.writeString(systemFirstNews);
        dest.writeInt(officiaNum);
        dest.writeString(officiaFirstNews);
        dest.writeInt(orderNum);
        dest.writeString(ordeyFirstNews);
    }
}
