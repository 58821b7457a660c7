/*
 * Stand-in for OkGo (com.lzy.net:okgo), which the registry does not serve: the entry point the app
 * calls (getInstance, init, setOkHttpClient, getCookieJar, get, post), written from its callers
 * over okhttp3.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient every request runs on. Requests are built with {@link #get(String)} or
 * {@link #post(String)} and sent with {@code execute(callback)}.
 */
public class OkGo {

    private static final OkGo sInstance = new OkGo();

    private OkHttpClient mOkHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return sInstance;
    }

    /**
     * Called once from Application.onCreate; the requests need nothing from the application.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        return this;
    }

    /**
     * The client set with setOkHttpClient (ZHApplication sets it at start).
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * The cookie jar of the client, which ZHApplication builds with a CookieJarImpl.
     */
    public CookieJarImpl getCookieJar() {
        return (CookieJarImpl) mOkHttpClient.cookieJar();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
