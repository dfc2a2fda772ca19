/*
 * Pairs a numeric value with display text and two flags, checked and diy.
 */
package com.fenletia.mall.entity.resp;

public class VideoHotBean {

    private double mValue;
    private String mText;
    private boolean mChecked;
    private boolean mDiy;

    public VideoHotBean() {
    }

    /**
     * Sets only value and text; checked and diy start false until their setters are called.
     */
    public VideoHotBean(double value, String text) {
        mValue = value;
        mText = text;
    }

    public double getValue() {
        return mValue;
    }

    public void setValue(double value) {
        mValue = value;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isDiy() {
        return mDiy;
    }

    public void setDiy(boolean diy) {
        mDiy = diy;
    }
}
