/*
 * Formats numbers to one decimal place with at least one integer digit, so 3.14 gives "3.1" and .5
 * gives "0.5".
 */
package com.allavik.rating.ratingsystem.utils;

import java.text.DecimalFormat;

public class DecimalFormatTool {

    private static DecimalFormat df = new DecimalFormat("#0.0");

    private DecimalFormatTool() {
    }

    public static String decimalFormatOne(double d) {
        return df.format(d);
    }

    public static String decimalFormatOne(String d) throws NumberFormatException {
        return df.format(Double.parseDouble(d));
    }
}
