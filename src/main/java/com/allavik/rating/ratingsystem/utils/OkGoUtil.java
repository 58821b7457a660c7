/*
 * Sends HTTP requests through OkGo, with a JsonCallback that parses the reply into a BaseBean
 * subtype. GET requests pass their parameters through unchanged. The signed POST paths build a
 * query-style string from the sorted parameters, pass it with the URL, the current minute and
 * ZHApplication.TOKEN to MD5Tool.encryptionStr, upper-case the result, and add it as _sign with
 * _time and a shared User-Agent header. The file-upload variant signs only its String values but
 * sends Files as well, and the NotEncryption variant sends its Files with no signature and no
 * header.
 */
package com.allavik.rating.ratingsystem.utils;

import android.util.Log;

import com.allavik.rating.ratingsystem.application.ZHApplication;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OkGoUtil {

    /**
     * One header set shared by the signed POST methods, filled once in the static block when the
     * class loads.
     */
    private static HttpHeaders sCommonHeader = new HttpHeaders();

    static {
        // The version name is appended with no separator, so version 1.2 gives allavik1.2.
        sCommonHeader.put("User-Agent", "allavik" + AppTool.getAppVersionName());
    }

    public static <T extends BaseBean> void getRequets(String url, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        Log.d("OkGoUtil", "method get");

        // 组成GET请求
        GetRequest<T> getRequest = OkGo.<T>get(url).tag(tag);
        // params go out as given: GET requests get no _time, no _sign and no common header.
        getRequest.params(params).execute(callback);
    }

    public static <T extends BaseBean> void postRequest(String url, Object tag, TreeMap<String, String> params, JsonCallback<T> callback) {
        Log.d("OkGoUtil", "method post");
        // A null map is replaced, so a call with no parameters is still signed and still carries
        // _time and _sign.
        if (params == null) {
            params = new TreeMap<>();
        }
        StringBuffer sbp = new StringBuffer();
        //通过Map.entrySet遍历key和value
        List<Map.Entry<String, String>> mappingList = new ArrayList<>(params.entrySet());
        int size = mappingList.size();
        // Trace for {b=2, a="x y"}: the string becomes ?a=x+y&b=2, because keys are written raw
        // and URLEncoder turns the space into a plus.
        if (size > 0) sbp.append("?");
        boolean transMaohao = false;
        for (Map.Entry<String, String> mapping : mappingList) {
            // The separator is added before every entry after the first, even when the entry
            // before it added nothing, so {a=null, b=1} gives ?&b=1.
            if (transMaohao) sbp.append("&");
            transMaohao = true;
            try {
                if (mapping.getValue() != null && mapping.getValue() instanceof String) {
                    String value = mapping.getValue();
                    sbp.append(mapping.getKey() + "=" + URLEncoder.encode(value, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The signed time is local time to the minute, so the same request formed in the next
        // minute carries a different _sign.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String urlEncoding = sbp.toString();
        String _sign = MD5Tool.encryptionStr(url + urlEncoding + sdf.format(new Date()) + ZHApplication.TOKEN).toUpperCase();
        // _time and _sign are added after signing, so neither is part of the signed string; _time
        // is in seconds. They go into the caller's own TreeMap, so a map reused in another call
        // would carry them into the next signature.
        params.put("_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("_sign", _sign);
        PostRequest<T> postRequest = OkGo.<T>post(url).tag(tag);
        postRequest.headers(sCommonHeader).params(params).execute(callback);
    }


    public static <T extends BaseBean> void postRequest(String url, TreeMap<String, String> params, JsonCallback<T> callback) {
        postRequest(url, null, params, callback);
    }

    public static <T extends BaseBean> void postRequest(String url, JsonCallback<T> callback) {
        // With both tag and params null, the body holds only _time and _sign.
        postRequest(url, null, null, callback);
    }

    /**
     * 提交多媒体数据
     *
     * @param params value 只能为 File 或者 String
     */
    public static <T extends BaseBean> void postRequestFile(String url, Object tag, TreeMap<String, Object> params, JsonCallback<T> callback) {
        Log.d("OkGoUtil", "method post");
        if (params == null) {
            params = new TreeMap<>();
        }

        HttpParams paramsTemp = new HttpParams();

        StringBuffer sbp = new StringBuffer();
        //通过Map.entrySet遍历key和value
        List<Map.Entry<String, Object>> mappingList = new ArrayList<Map.Entry<String, Object>>(params.entrySet());
        int size = mappingList.size();
        if (size > 0) sbp.append("?");
        boolean transMaohao = false;
        for (Map.Entry<String, Object> mapping : mappingList) {
            if (transMaohao) sbp.append("&");
            transMaohao = true;
            try {
                // Null values are skipped and add no parameter. A value that is neither String nor
                // File throws IllegalArgumentException out of the method, because the catch
                // handles only UnsupportedEncodingException, and then no request is sent.
                if (mapping.getValue() != null) {
                    Object temp = mapping.getValue();
                    if (temp == null) {
                        throw new IllegalArgumentException("传参不能为null");
                    }
                    String key = mapping.getKey();
                    if (temp instanceof String) {
                        String value = (String) mapping.getValue();
                        // 直接加入参数
                        paramsTemp.put(key, value);
                        sbp.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
                    } else if (temp instanceof File) {
                        File value = (File) mapping.getValue();
                        // 直接加入参数
                        paramsTemp.put(key, value);
                    } else {
                        throw new IllegalArgumentException("传参只能为File或者String类型");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String urlEncoding = sbp.toString();
        // 签名与时间随请求提交, 与 postRequest 相同
        String _sign = MD5Tool.encryptionStr(url + urlEncoding + sdf.format(new Date()) + ZHApplication.TOKEN).toUpperCase();
        // Here _time and _sign go into the separate HttpParams, so unlike postRequest the caller's
        // map is left unchanged.
        paramsTemp.put("_time", String.valueOf(System.currentTimeMillis() / 1000));
        paramsTemp.put("_sign", _sign);
        PostRequest<T> postRequest = OkGo.<T>post(url).tag(tag);
        postRequest.headers(sCommonHeader).params(paramsTemp).execute(callback);
    }

    public static <T extends BaseBean> void postRequestFile(String url, TreeMap<String, Object> params, JsonCallback<T> callback) {
        postRequestFile(url, null, params, callback);
    }

    /**
     * 不需要签名的请求, 必须使用 TreeMap
     */

    public static <T extends BaseBean> void postRequestFileNotEncryption(String url, Object tag, TreeMap<String, File> params, JsonCallback<T> callback) {
        // params must not be null here, because entrySet is called on it directly with no
        // replacement.
        Log.d("OkGoUtil", "method post");

        HttpParams paramsTemp = new HttpParams();

        List<Map.Entry<String, File>> mappingList = new ArrayList<>(params.entrySet());
        for (Map.Entry<String, File> mapping : mappingList) {
            // 直接加入参数
            paramsTemp.put(mapping.getKey(), mapping.getValue());
        }
        PostRequest<T> postRequest = OkGo.<T>post(url).tag(tag);
        postRequest.params(paramsTemp).execute(callback);
    }
}
