/*
 * Pairs a setter-style result callback with a getter for a result.
 */
package com.allavik.rating.ratingsystem.utils.sunmi;

public interface PrinterCallback {

    void onReturnString(String result);

    String getResult();
}
