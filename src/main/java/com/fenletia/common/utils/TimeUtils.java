/*
 * Formats timestamps as strings: compact digit stamps for the current time, any pattern for an
 * epoch-millisecond value, and relative "time ago" labels in Chinese.
 */
package com.fenletia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Both patterns run from year down to millisecond, the first with no separators and the second
     * with underscores between date, time and milliseconds.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    private static final SimpleDateFormat sFormat2 = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA);

    public static String getCurTimeString() {
        return sFormat.format(new Date());
    }


    public static String getVideoCurTimeString() {
        return sFormat2.format(new Date());

    }


    /**
     * Builds a new formatter per call, so any pattern SimpleDateFormat accepts can be passed; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);//将时间戳转化为Date
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);// 格式化Date
        return format.format(date);
    }


    /**
     * Buckets the elapsed time using 30-day months and 360-day years; for example a span of 90,000
     * ms falls in the minute bucket and yields "1分钟前", while a time in the future gives a negative
     * span and "刚刚".
     */
    public static String getRecentTimeSpanByNow(final long time) {
        long span = System.currentTimeMillis() - time;
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 3600000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / 60000);
        } else if (span < 86400000) {
            return String.format(Locale.getDefault(), "%d小时前", span / 3600000);
        } else if (span < 2592000000L) {//30天以内
            return String.format(Locale.getDefault(), "%d天前", span / 86400000);
        } else if (span < 31104000000L) {//360天以内
            return String.format(Locale.getDefault(), "%d月前", span / 2592000000L);
        } else if (span > 31104000000L) {
            long year = span / 31104000000L;//360天以上
            // Spans from one up to two 360-day years give year 1, which takes the fixed label;
            // both branches produce the same text for that value.
            if (year > 1) {
                return String.format(Locale.getDefault(), "%d年前", year);
            } else {
                return "1年前";
            }
        }
        return String.format("%tF", time);
    }
}
