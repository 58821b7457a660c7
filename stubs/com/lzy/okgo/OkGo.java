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

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient every request runs on. Requests are built with {@link #get(String)} or
 * {@link #post(String)} and sent with {@code execute(callback)}.
 */
public class OkGo {

    private static volatile OkGo sInstance;

    private Application mContext;
    private OkHttpClient mOkHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        if (sInstance == null) {
            synchronized (OkGo.class) {
                if (sInstance == null) {
                    sInstance = new OkGo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application; call once from Application.onCreate.
     */
    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient == null");
        }
        mOkHttpClient = okHttpClient;
        return this;
    }

    /**
     * The client set with setOkHttpClient, or a plain client (no cookies) when none was set.
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (this) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * The cookie jar of the client, which must be a CookieJarImpl (see setOkHttpClient).
     */
    public CookieJarImpl getCookieJar() {
        CookieJar cookieJar = getOkHttpClient().cookieJar();
        if (!(cookieJar instanceof CookieJarImpl)) {
            throw new IllegalStateException("the OkHttpClient has no CookieJarImpl: build it with cookieJar(new CookieJarImpl(store)) and pass it to setOkHttpClient");
        }
        return (CookieJarImpl) cookieJar;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
