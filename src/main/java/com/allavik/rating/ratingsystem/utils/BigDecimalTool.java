/*
 * Multiplies floats using their printed decimal form: each float goes through String.valueOf
 * first, so 0.1f becomes BigDecimal 0.1 rather than its binary expansion.
 */
package com.allavik.rating.ratingsystem.utils;

import java.math.BigDecimal;

/**
 * 通过 String 构造 BigDecimal 进行乘法运算, 以减少浮点数带来的精度误差
 */
public class BigDecimalTool {
    private BigDecimalTool() {
    }

    public static BigDecimal multiply(float d1, float d2) {
        return new BigDecimal(String.valueOf(d1)).multiply(new BigDecimal(String.valueOf(d2)));
    }

    public static BigDecimal multiply(String d1, float d2) {
        return new BigDecimal(d1).multiply(new BigDecimal(String.valueOf(d2)));
    }
}
