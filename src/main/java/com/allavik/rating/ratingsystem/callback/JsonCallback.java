/*
 * Base okgo string callback that parses each response body into a BaseBean subclass and dispatches
 * on its code. The bean class comes from the type argument that a subclass fixes, as in new
 * JsonCallback<SomeBean>(activity){...}. When it is built with an Activity, a loading dialog shows
 * from onStart until onFinish. Code 0 goes to onSuccess(bean). Code 403 ends the session and opens
 * login, then goes to onFail like any other code. Parse failures go to onError, which shows a
 * toast.
 */
package com.allavik.rating.ratingsystem.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.application.ZHApplication;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.allavik.rating.ratingsystem.ui.login.LoginActivity;
import com.allavik.rating.ratingsystem.utils.ActivityManager;
import com.allavik.rating.ratingsystem.utils.HAccountManager;
import com.allavik.rating.ratingsystem.utils.ToastUtil;
import com.allavik.rating.ratingsystem.view.CustomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;

import okhttp3.HttpUrl;

public abstract class JsonCallback<B extends BaseBean> extends StringCallback {

    /**
     * Stays null with the no-arg constructor, so onStart and onFinish then do nothing.
     */
    CustomDialog customDialog;

    public JsonCallback() {
    }

    private void initDialog(Activity activity) {
        customDialog = new CustomDialog(activity, R.style.DialogTranslucentBackground);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(activity).inflate(R.layout.loading, null);
        customDialog.setContentView(dialogView);
    }

    public JsonCallback(Activity activity) {
        initDialog(activity);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (customDialog != null) {
            if (!customDialog.isShowing()) {
                customDialog.show();
            }
        }
    }

    @Override
    public void onFinish() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        Gson gson = new Gson();
        // This is a ParameterizedType only when the concrete class directly extends JsonCallback
        // with a type argument. Otherwise the cast throws outside the try and never reaches
        // onError.
        Type type = getClass().getGenericSuperclass();

        // If the argument is itself generic, element 0 is a ParameterizedType rather than a Class
        // and this cast throws.
        Class<B> clz = (Class<B>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // An empty body makes Gson return null, so bean.getCode() throws and the catch passes
            // the exception to onError.
            B bean = gson.fromJson(response.body(), clz);

            int code = bean.getCode();
            if (code == 0) {
                onSuccess(bean);
            } else if (code == 403) {
                // Session cleanup runs first, so an onFail override runs after the login screen
                // has been started.
                onTokenExpired();
                onFail(bean);
            } else {
                onFail(bean);
            }
        } catch (Exception e) {
            // The new Response carries only the exception, which is all onError reads.
            Response<String> stringResponse = new Response<>();
            stringResponse.setException(e);
            Logger.e(e, "出错Bean:%s \n异常堆栈信息:", clz);
            onError(stringResponse);
        }
    }

    private void onTokenExpired() {
        ToastUtil.showToast("登录过期，请重新登录");
        HAccountManager.sharedInstance().clear();
        HttpUrl url = HttpUrl.parse(NetworkConfig.LOGIN);
        OkGo.getInstance().getCookieJar().getCookieStore().removeCookie(url);
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(ZHApplication.sharedInstance(), LoginActivity.class);
        // NEW_TASK is required when starting from the application context, and CLEAR_TASK leaves
        // login as the only activity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ZHApplication.sharedInstance().startActivity(intent);
    }

    /**
     * By default this only logs; override it to react to non-zero codes, including 403.
     */
    public void onFail(B data) {
        Logger.e("value:%s", data);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Throwable throwable = response.getException();
        if (throwable instanceof ConnectException || throwable instanceof IOException) {
            ToastUtil.showToast("网络异常，请检查你的网络");
        } else {
            Logger.e(response.getException(), "exception:");
            ToastUtil.showToast("服务器数据异常");
        }
    }

    public abstract void onSuccess(B bean);
}
