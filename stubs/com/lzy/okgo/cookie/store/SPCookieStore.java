/*
 * Stand-in for OkGo's SPCookieStore (com.lzy.net:okgo), which the registry does not serve: a
 * CookieStore persisted in the app's SharedPreferences. Written from its callers.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per host in memory and in SharedPreferences (one entry per host holding a JSON
 * array of its cookies), so they survive a restart. Session cookies are kept as well; expired
 * cookies are dropped when a response expires them or when they are looked up.
 */
public class SPCookieStore implements CookieStore {

    private static final String TAG = "SPCookieStore";
    private static final String SP_NAME = "http_cookie_store";

    private final SharedPreferences preferences;
    /** host -> (name@domain@path -> cookie) */
    private final Map<String, LinkedHashMap<String, Cookie>> cookies = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                cookies.put(entry.getKey(), decode((String) entry.getValue()));
            }
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        String host = url.host();
        LinkedHashMap<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        for (Cookie cookie : newCookies) {
            String key = cookieKey(cookie);
            hostCookies.remove(key);
            if (!isExpired(cookie)) {
                hostCookies.put(key, cookie);
            }
        }
        persist(host);
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookie(url)) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        String host = url.host();
        LinkedHashMap<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            return result;
        }
        boolean changed = false;
        Iterator<Cookie> iterator = hostCookies.values().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            if (isExpired(cookie)) {
                iterator.remove();
                changed = true;
            } else {
                result.add(cookie);
            }
        }
        if (changed) {
            persist(host);
        }
        return result;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url) {
        String host = url.host();
        LinkedHashMap<String, Cookie> removed = cookies.remove(host);
        preferences.edit().remove(host).apply();
        return removed != null && !removed.isEmpty();
    }

    private void persist(String host) {
        LinkedHashMap<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null || hostCookies.isEmpty()) {
            cookies.remove(host);
            preferences.edit().remove(host).apply();
        } else {
            preferences.edit().putString(host, encode(hostCookies)).apply();
        }
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Cookies are keyed by name, domain and path here, whereas OkGo's own SPCookieStore keys them
     * by name and domain only, so two cookies that differ only in path are both kept here rather
     * than one replacing the other.
     */
    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    /**
     * Cookies are stored as a JSON array of their fields, unlike OkGo, which stores each cookie
     * Java-serialized and hex-encoded under its own preferences entry, so entries written in
     * OkGo's format do not decode here and are dropped with a log line.
     */
    private static String encode(LinkedHashMap<String, Cookie> hostCookies) {
        JSONArray array = new JSONArray();
        try {
            for (Cookie cookie : hostCookies.values()) {
                JSONObject object = new JSONObject();
                object.put("name", cookie.name());
                object.put("value", cookie.value());
                object.put("domain", cookie.domain());
                object.put("path", cookie.path());
                object.put("expiresAt", cookie.expiresAt());
                object.put("persistent", cookie.persistent());
                object.put("hostOnly", cookie.hostOnly());
                object.put("secure", cookie.secure());
                object.put("httpOnly", cookie.httpOnly());
                array.put(object);
            }
        } catch (JSONException e) {
            Log.e(TAG, "cannot encode cookies", e);
        }
        return array.toString();
    }

    private static LinkedHashMap<String, Cookie> decode(String json) {
        LinkedHashMap<String, Cookie> result = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Cookie.Builder builder = new Cookie.Builder()
                        .name(object.getString("name"))
                        .value(object.getString("value"))
                        .path(object.getString("path"));
                if (object.getBoolean("hostOnly")) {
                    builder.hostOnlyDomain(object.getString("domain"));
                } else {
                    builder.domain(object.getString("domain"));
                }
                if (object.getBoolean("persistent")) {
                    builder.expiresAt(object.getLong("expiresAt"));
                }
                if (object.getBoolean("secure")) {
                    builder.secure();
                }
                if (object.getBoolean("httpOnly")) {
                    builder.httpOnly();
                }
                Cookie cookie = builder.build();
                result.put(cookieKey(cookie), cookie);
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.e(TAG, "cannot decode cookies: " + json, e);
        }
        return result;
    }
}
