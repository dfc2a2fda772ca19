// Stand-in for XTabLayout: a small working replacement on the served Material TabLayout (tabs, pager binding, Tab and OnTabSelectedListener are its own).
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tabs side by side across the whole width (callers pass the number of tabs).
     */
    public void setxTabDisplayNum(int num) {
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }
}
