/*
 * Formats doubles, or numeric strings, with DecimalFormat to one decimal place or to a whole
 * number, using half-even rounding; with no decimals, 2.5 gives "2" and 3.5 gives "4".
 */
package com.allavik.rating.ratingsystem.utils;

import java.text.DecimalFormat;

public class NumberTool {

    private static DecimalFormat df1 = new DecimalFormat("0.0");
    private static DecimalFormat df2 = new DecimalFormat("0.00");
    private static DecimalFormat df0 = new DecimalFormat("0");

    private NumberTool() {
    }

    public static String getNumberKeepOne(double d) {
        return df1.format(d);
    }

    /**
     * The text is parsed first, so "1.26" becomes "1.3" and text that is not a number throws
     * NumberFormatException.
     */
    public static String getNumberKeepOne(String d) throws NumberFormatException {
        double parseDouble = Double.parseDouble(d);
        return getNumberKeepOne(parseDouble);
    }


    public static String getNumberCannotKeep(String d) throws NumberFormatException {
        return df0.format(Double.parseDouble(d));
    }

    public static String getNumberCannotKeep(double d) throws NumberFormatException {
        return df0.format(d);
    }

}
