/*
 * Makes the common module's item decoration available in this package, passing the context, the
 * color and both spacings straight to its constructor.
 */
package com.fenletia.scoremall.utils;

import android.content.Context;

/**
 * 列表间距/分割线，同 common 的 ItemDecoration
 */
public class ItemDecoration extends com.fenletia.common.utils.ItemDecoration {

    public ItemDecoration(Context context, int color, float hSpace, float vSpace) {
        super(context, color, hSpace, vSpace);
    }
}
