package com.fenletia.common.support;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private static final String TAG = NoScrollViewPager.class.getSimpleName();
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
        noScroll = false;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        noScroll = false;
    }

    public void setNoScroll(boolean noScroll){
        Log.d(TAG, "setNoScroll: " + noScroll);
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Offsets are applied only while noScroll is false. With noScroll set to true, every scrollTo
        // call is dropped and the content never shifts.
        if(!noScroll){
            super.scrollTo(x, y);
        }
    }
}
