/*
 * Shortens counts for display: 18000 gives "1.8万", 1234567 gives "123万" by integer division, and
 * 150000000 gives "1.5亿". Values up to 9999, and negative values, print unchanged.
 */
package com.fenletia.common.utils;

import java.text.DecimalFormat;

public class NumUtils {

    /**
     * 整理界面使用的数字处理，例如：1.8万，如果超过一亿，将一亿记为1个单位
     * @param num
     * @return
     */
    public static String numberFilter(int num) {
        String numStr;

        if(num > 9999 && num <= 999999){
            float n = num / 10000.0f;

            // "##.#" keeps at most one decimal and drops a trailing zero, so 20000 shows "2万".
            DecimalFormat df = new DecimalFormat("##.#");
            numStr = df.format(n) + "万";
        }else if(num > 999999 && num <= 99999999){
            int n = num / 10000;
            numStr = n + "万";
        }else if(num > 99999999){
            float n = num / 100000000.0f;
            DecimalFormat df = new DecimalFormat("##.#");
            numStr = df.format(n) + "亿";
        }else{
            numStr = num + "";
        }
        return numStr;
    }



}
