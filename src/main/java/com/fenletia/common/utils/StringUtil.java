package com.fenletia.common.utils;

public class StringUtil {

    /**
     * Joins the strings in order; a null part is written as "null", as string concatenation does.
     */
    public static String concat(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }
}
