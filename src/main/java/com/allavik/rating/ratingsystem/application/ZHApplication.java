package com.allavik.rating.ratingsystem.application;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import okhttp3.OkHttpClient;

/**
 * The application: keeps itself in mInstance for the helpers that need a Context, and sets up
 * Logger and OkGo (whose cookie jar keeps the login session in SharedPreferences).
 */
public class ZHApplication extends Application {

    public static ZHApplication mInstance;

    /**
     * Appended to every signed request before OkGoUtil digests it into _sign.
     */
    public static final String TOKEN = "ratingsystem";

    public static ZHApplication sharedInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Cleared first, so creating the application again (each test does) keeps one adapter.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder().cookieJar(new CookieJarImpl(new SPCookieStore(this))).build());
    }
}
