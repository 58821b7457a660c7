/*
 * Shows short messages and error texts through one application-wide Toast. Every public method
 * funnels into showToast, which swaps the text and reshows that same Toast. The error variants
 * turn a response code, plus an optional tip, into the displayed string.
 */
package com.allavik.rating.ratingsystem.utils;

import android.widget.Toast;

import com.allavik.rating.ratingsystem.application.ZHApplication;

public class ToastTools {

    /**
     * Created once at class load, so ZHApplication.mInstance must already be set before ToastTools
     * is first touched; reusing this instance makes a new message replace the visible one.
     */
    private static Toast toast = Toast.makeText(ZHApplication.mInstance, "", Toast.LENGTH_LONG);

    private ToastTools() {
        
    }
    
    /**
     * A null message is shown as an empty toast rather than being passed to setText.
     */
    public static void showToast(String str) {
        if(str != null) {
            toast.setText(str);
        } else {
            toast.setText("");
        }
        toast.show();
    }
    
    /**
     * 网络错误提示
     */
    public static void showToastErrorForNet() {
        showToast("");
    }
    
    /**
     * 客户端错误提示
     */
    public static void showToastErrorForMe() {
        showToast("");
    }
    
    /**
     * 根据指定错误码显示错误提示
     */
    public static void showToastError(int mResponseCode) {
        // The code is shown as its decimal text, so 404 displays "404".
        showToast(mResponseCode + "");
    }
    
    /**
     * 根据指定错误码显示错误提示
     */
    public static void showToastError(int mResponseCode, Throwable throwable) {
        showToast(mResponseCode + "");
    }
    
    /**
     * 根据指定错误码显示错误提示
     */
    public static void showToastError(int mResponseCode, String tip) {
        showToast(mResponseCode + "");
    }
    
    /**
     * 根据接口返回信息进行显示
     */
    public static void showToastError(int mResponseCode, String tip, Throwable throwable) {
        // Joins code and tip with a comma, so 500 and "busy" display "500,busy".
        showToast(mResponseCode + "," + tip);
    }
}
