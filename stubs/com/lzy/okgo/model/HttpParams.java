/*
 * Stand-in for OkGo's HttpParams (com.lzy.net:okgo), which the registry does not serve: request
 * parameters, text or File. Written from its callers.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text and file parameters, in insertion order. A File value makes a POST go as multipart.
 * Putting a key again replaces its value.
 */
public class HttpParams {

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        fileParamsMap.remove(key);
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        urlParamsMap.remove(key);
        fileParamsMap.put(key, file);
    }

    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, String> getUrlParams() {
        return urlParamsMap;
    }

    public Map<String, File> getFileParams() {
        return fileParamsMap;
    }
}
