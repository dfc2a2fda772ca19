/*
 * Converts durations into clock strings and birth dates into ages, using static helpers that share
 * no state. makeTimeString takes milliseconds and always prints three zero-padded fields.
 * secondToTime takes seconds, drops the hour field when it is zero and pads each field through
 * unitFormat. getAge reads a "yyyy-MM-dd" string through parse and compares it with today's
 * calendar date.
 */
package com.fenletia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class MyDateUtils {

    /**
     * 显示的格式：%1$02d:%2$02d:%3$02d
     *
     * @param length 时间的长度，单位是毫秒
     * @return
     */
    public static String makeTimeString(int length) {
        StringBuilder timeString = new StringBuilder();
        // 格式化时间位正确的时钟 "00:00:00"
        Formatter formatter = new Formatter(timeString, Locale.getDefault());
        // Integer division throws away leftover milliseconds: 3725999 ms gives 3725 s, which is 1
        // h, 2 min and 5 s, so the result is "01:02:05". Hours are not wrapped at 24.
        int totalSeconds = length / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = (totalSeconds % 3600) % 60;

        timeString.setLength(0);
        Object[] args = new Object[3];
        args[0] = hours;
        args[1] = minutes;
        args[2] = seconds % 60;
        return formatter.format("%1$02d:%2$02d:%3$02d", args).toString().trim();
    }


    public static String secondToTime(long second) {
        // Example: 3725 s gives 62 minutes, which is 1 hour and 2 minutes, so "01:02:05". 125 s
        // has no hours and gives "02:05".
        long minutes = second / 60;//取整
        long hours = minutes / 60;
        minutes = minutes % 60;
        second = second % 60;
        if (hours > 0) {
            return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
        } else {
            return unitFormat(minutes) + ":" + unitFormat(second);
        }
    }

    /**
     * 不足10时前面补0
     *
     * @param i
     * @return
     */
    private static String unitFormat(long i) {
        String retStr;
        // Only values 0 to 9 get a leading zero. Negative values and values of two or more digits
        // print unchanged.
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 根据年 月 日计算年龄
     *
     * @param birthTimeString 年 月 日  1970-01-01
     * @return
     */
    public static int getAge(String birthTimeString) {
        // Any failure, such as an unparsable string or a birth date after now, is caught below, so
        // callers get 0 instead of an exception.
        try {
            // Calendar：日历类
            Calendar calendar = Calendar.getInstance();
            // 当前日期在出生日期之前，即还没出生就来算岁数了！
            if (calendar.getTime().before(parse(birthTimeString))) {
                throw new IllegalArgumentException(
                        "The birthDay is before Now.It's unbelievable!");
            }
            // 取出系统当前时间的年、月、日部分
            int yearNow = calendar.get(Calendar.YEAR);
            // 月份是从0开始的
            int monthNow = calendar.get(Calendar.MONTH);
            int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);
            // 将日期设置为出生日期
            calendar.setTime(parse(birthTimeString));
            // 取出出生日期的年、月、日部分
            int yearBirth = calendar.get(Calendar.YEAR);
            int monthBirth = calendar.get(Calendar.MONTH);
            int dayOfMonthBirth = calendar.get(Calendar.DAY_OF_MONTH);
            // 当前年份与出生年份相减，初步计算年龄
            int age = yearNow - yearBirth;
            // Takes one year off when this year's birthday has not come yet. Example: born on day
            // 15 of a month and checked on day 14 of that month 24 years later, the year
            // difference of 24 becomes 23.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    // 如果当前月份小于出生月份，age-1
                    age--;
                }
            }
            return age;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 将字符串转位日期类型
     *
     * @param birthTimeString
     * @return String --> Date
     * @throws ParseException
     */
    public static Date parse(String birthTimeString) throws ParseException {
        // Reads text from the start in the yyyy-MM-dd pattern and throws ParseException when the
        // text does not match.
        return new SimpleDateFormat("yyyy-MM-dd").parse(birthTimeString);
    }

}
