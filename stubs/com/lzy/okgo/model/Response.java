/*
 * Stand-in for OkGo's Response (com.lzy.net:okgo), which the registry does not serve: the answer
 * (body or exception) handed to a callback. Written from its callers.
 */
package com.lzy.okgo.model;

/**
 * The result of one request: the body on success, the exception on failure.
 */
public final class Response<T> {

    private T body;
    private Throwable throwable;

    public Response() {
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getException() {
        return throwable;
    }

    public void setException(Throwable exception) {
        this.throwable = exception;
    }
}
