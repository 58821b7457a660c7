/*
 * Requests a verification code for a phone number and shows the outcome to the user. All overloads
 * end in the callback version, which posts the number and wraps the caller's optional
 * JsonCallback. The wrapper runs its own handling first (the base class step, then a toast on
 * success or failure) and then forwards each event to the caller's callback when one was given.
 */
package com.allavik.rating.ratingsystem.utils;

import android.widget.EditText;

import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.TreeMap;

public class VerificationCodeTool {

    private VerificationCodeTool() {

    }

    public static void getVerificaionCode(String num) {
        // The cast picks the JsonCallback overload, since a bare null would be ambiguous against
        // the EditText one.
        getVerificaionCode(num, (JsonCallback) null);
    }

    public static void getVerificaionCode(String num, final EditText et) {
        // On success the field gets focus and the keyboard opens, ready for the user to type the
        // code.
        getVerificaionCode(num, new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                et.requestFocus();
                KeyBoardTool.show(et);
            }
        });
    }

    public static void getVerificaionCode(String num, final JsonCallback<BaseBean> callback) {
        // The only request parameter is the number under the key phone.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", num);

        OkGoUtil.postRequest(NetworkConfig.GET_VERIFICATION_CODE, "", map, new JsonCallback<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                // The confirmation toast is shown before the caller's onSuccess runs.
                ToastUtil.showToast("验证码已发送");
                if (callback != null) {
                    callback.onSuccess(baseBean);
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                // Each override calls the base handling before its own work, and forwarding comes
                // last.
                super.onFail(baseBean);
                // The server's message from the failed response is shown to the user.
                ToastUtil.showToast(baseBean.getMsg());
                if (callback != null) {
                    callback.onFail(baseBean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError(response);
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (callback != null) {
                    callback.onStart(request);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
