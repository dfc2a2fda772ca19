package com.bytedance.personal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The profile pages' ViewPager: the common one, whose setNoScroll locks page offsets while the
 * header is moving.
 */
public class NoScrollViewPager extends com.fenletia.common.support.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
