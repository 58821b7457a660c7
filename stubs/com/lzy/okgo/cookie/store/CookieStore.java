/*
 * Stand-in for OkGo's CookieStore (com.lzy.net:okgo), which the registry does not serve: where
 * CookieJarImpl keeps cookies. Written from its callers.
 */
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host.
 */
public interface CookieStore {

    /**
     * Keeps the cookies a response from url set; an expired one removes the kept cookie of the same
     * name, domain and path.
     */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * The unexpired cookies to send with a request to url.
     */
    List<Cookie> loadCookie(HttpUrl url);

    /**
     * All unexpired cookies kept for url's host.
     */
    List<Cookie> getCookie(HttpUrl url);

    /**
     * Drops the cookies kept for url's host; true if there were any.
     */
    boolean removeCookie(HttpUrl url);
}
