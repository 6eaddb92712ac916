/*
 * Subtracts doubles via BigDecimal decimal strings, so 0.3 - 0.1 yields 0.2, not
 * 0.19999999999999998.
 */
package com.example.zxwfz.utlis;

import java.math.BigDecimal;

/**
 * 金额计算，用 BigDecimal 避免 double 的精度误差
 */
public class CalcUtils {

    public static Double sub(double minuend, double subtrahend) {
        return BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
    }
}
