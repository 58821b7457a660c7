/*
 * Stand-in for OkGo's request base class (com.lzy.net:okgo), which the registry does not serve:
 * url, tag, headers and params of one call, and execute(callback) over okhttp3. Written from its
 * callers.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

/**
 * One HTTP call. T is the type the caller works with (only nominal here: the answer reaches the
 * callback as a String); R is the concrete request type, returned by the chained setters.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    private static final String TAG = "OkGo";

    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    /**
     * Only kept with the request.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /**
     * Builds the okhttp request from url, params and headers.
     */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newRequestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (String name : headers.getNames()) {
            builder.header(name, headers.get(name));
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * Sends the request on okhttp's threads. The callback runs on the main thread: onStart (before
     * the call is sent), then onSuccess with the body of any HTTP answer, or onError with the
     * exception (IOException when the network fails); then onFinish. If onSuccess throws, the
     * exception is logged and handed to onError.
     */
    public void execute(final StringCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart((Request<String, ? extends Request>) (Request) Request.this);
                }
                okhttp3.Request request;
                try {
                    request = generateRequest();
                } catch (RuntimeException e) {
                    Response<String> response = new Response<>();
                    response.setException(e);
                    deliverError(callback, response);
                    return;
                }
                send(handler, request, callback);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            handler.post(start);
        }
    }

    private void send(final Handler handler, okhttp3.Request request, final StringCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Response<String> response = new Response<>();
                response.setException(e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverError(callback, response);
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                final Response<String> response = new Response<>();
                ResponseBody body = rawResponse.body();
                try {
                    response.setBody(body == null ? "" : body.string());
                } catch (IOException e) {
                    response.setException(e);
                } finally {
                    rawResponse.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() != null) {
                            deliverError(callback, response);
                        } else {
                            deliverSuccess(callback, response);
                        }
                    }
                });
            }
        });
    }

    private void deliverSuccess(StringCallback callback, Response<String> response) {
        if (callback == null) {
            return;
        }
        try {
            try {
                callback.onSuccess(response);
            } catch (RuntimeException e) {
                Log.e(TAG, "onSuccess threw for " + url, e);
                Response<String> error = new Response<>();
                error.setException(e);
                callback.onError(error);
            }
        } finally {
            callback.onFinish();
        }
    }

    private void deliverError(StringCallback callback, Response<String> response) {
        Log.w(TAG, "request failed: " + url, response.getException());
        if (callback == null) {
            return;
        }
        try {
            callback.onError(response);
        } finally {
            callback.onFinish();
        }
    }
}
