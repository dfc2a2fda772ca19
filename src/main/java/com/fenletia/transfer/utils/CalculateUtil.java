/*
 * Multiplies two decimal strings exactly with BigDecimal and rounds half up to two places before
 * turning the result into a double; for example "1.005" × "1" gives 1.01.
 */
package com.fenletia.transfer.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算，避免浮点误差
 */
public class CalculateUtil {

    /**
     * a×b，保留两位小数（四舍五入）
     */
    public static double multiply2(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
