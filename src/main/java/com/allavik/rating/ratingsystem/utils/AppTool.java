/*
 * Reads the app's own version code and name from the package manager, relaunches the app from its
 * launcher entry, and exposes the application object that other helpers use as their context.
 * Every method reaches the system through getApp, so all of them rely on
 * ZHApplication.sharedInstance() returning a live application.
 */
package com.allavik.rating.ratingsystem.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.allavik.rating.ratingsystem.application.ZHApplication;

public class AppTool {
    /**
     * 获取版本号
     */
    public static int getAppVersionCode() {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0);
            // -1 comes back both when no package info is returned and, below, when the app's own
            // package is not found.
            return packageInfo == null ? versionCode : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取版本名字
     */
    public static String getAppVersionName() {
        try {
            PackageInfo packageInfo = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0);
            // Null package info gives null here, while a not-found package gives an empty string
            // below, so callers may see either value.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void relaunchApp() {
        Intent intent = getApp().getPackageManager().getLaunchIntentForPackage(getApp().getPackageName());
        // With no launcher entry there is nothing to restart, so the method returns without doing
        // anything.
        if (intent == null) {
            return;
        }
        // The intent is rebuilt from only the launcher component as a restart-task intent, which
        // clears the current task so the app starts again at its root activity.
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        getApp().startActivity(intent);
    }

    public static Application getApp() {
        return ZHApplication.sharedInstance();
    }
}
