/*
 * Stand-in for OkGo's StringCallback (com.lzy.net:okgo), which the registry does not serve: the
 * callback a request reports to, with the answer body as a String. Written from its callers.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * All methods run on the main thread, in this order: onStart (before the call is sent), then
 * onSuccess (any HTTP answer, body read as a String) or onError (the exception, e.g. an
 * IOException when the network fails), then onFinish.
 */
public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
