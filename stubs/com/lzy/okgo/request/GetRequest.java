/*
 * Stand-in for OkGo's GetRequest (com.lzy.net:okgo), which the registry does not serve: a GET whose
 * params go in the query string, over okhttp3. Written from its callers.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET: text params are appended to the url's query (File params are not sent).
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return newRequestBuilder().url(urlBuilder.build()).get().build();
    }
}
