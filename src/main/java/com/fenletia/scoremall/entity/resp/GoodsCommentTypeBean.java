/*
 * Holds a type string, a tip, an optional count and a checked flag, with getText building a label
 * from the tip and count.
 */
package com.fenletia.scoremall.entity.resp;

import android.text.TextUtils;

import com.fenletia.common.utils.StringUtil;

public class GoodsCommentTypeBean {
    private String mType;
    private String mTip;
    private String mCount;
    private boolean mChecked;

    /**
     * Count stays null and checked stays false until set, so getText returns the bare tip at
     * first.
     */
    public GoodsCommentTypeBean(String type, String tip) {
        mType = type;
        mTip = tip;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        this.mCount = count;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public String getText() {
        if (TextUtils.isEmpty(mCount)) {
            return mTip;
        }
        // Reached only when count is non-null and non-empty; passes tip, "(", count and ")" to
        // StringUtil.concat in that order.
        return StringUtil.concat(mTip, "(", mCount, ")");
    }
}
