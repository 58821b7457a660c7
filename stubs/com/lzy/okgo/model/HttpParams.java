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
 */
public class HttpParams {

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    private final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /**
     * A null value is left out (OkGoUtil's maps may hold one).
     */
    public void put(String key, String value) {
        if (value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    public Map<String, String> getUrlParams() {
        return urlParamsMap;
    }

    public Map<String, File> getFileParams() {
        return fileParamsMap;
    }
}
