/*
 * Reads a string resource through the given context's Resources; an unknown id throws
 * Resources.NotFoundException.
 */
package com.fenletia.transfer.utils;

import android.content.Context;

/**
 * 获取字符串资源
 */
public class WordUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
