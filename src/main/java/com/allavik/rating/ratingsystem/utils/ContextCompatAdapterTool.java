/*
 * Resolves a colour resource id against the application context through ContextCompat, so callers
 * do not need a Context of their own.
 */
package com.allavik.rating.ratingsystem.utils;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ContextCompatAdapterTool {

    public static int getColor(@ColorRes int id){
        return ContextCompat.getColor(AppTool.getApp(), id);
    }
}
