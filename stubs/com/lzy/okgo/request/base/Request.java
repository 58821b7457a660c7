/*
 * Stand-in for OkGo's request base class (com.lzy.net:okgo), which the registry does not serve:
 * url, headers and params of one call, and execute(callback) over okhttp3. Written from its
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

/**
 * One HTTP call. T is the type the caller works with (only nominal here: the answer reaches the
 * callback as a String); R is the concrete request type, returned by the chained setters.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    private static final String TAG = "OkGo";

    protected String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    /**
     * The app cancels no request by its tag, so the tag is not kept.
     */
    public R tag(Object tag) {
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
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
        return builder;
    }

    /**
     * Called on the main thread, as the app does; the call itself runs on okhttp's threads. The
     * callback runs on the main thread: onStart (before the call is sent), then onSuccess with the
     * body of any HTTP answer, or onError with the exception (IOException when the network fails);
     * then onFinish.
     */
    public void execute(final StringCallback callback) {
        callback.onStart((Request<String, ? extends Request>) (Request) this);
        final Handler handler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Response<String> response = new Response<>();
                response.setException(e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, response);
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                final Response<String> response = new Response<>();
                try {
                    response.setBody(rawResponse.body().string());
                } catch (IOException e) {
                    response.setException(e);
                } finally {
                    rawResponse.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, response);
                    }
                });
            }
        });
    }

    /**
     * onSuccess with the body, or onError when the response carries an exception; then onFinish.
     */
    private void deliver(StringCallback callback, Response<String> response) {
        if (response.getException() != null) {
            Log.w(TAG, "request failed: " + url, response.getException());
            callback.onError(response);
        } else {
            callback.onSuccess(response);
        }
        callback.onFinish();
    }
}
