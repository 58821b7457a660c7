/*
 * Logs a user in by phone number and password, and skips straight to MainActivity when a login
 * cookie and a stored account id are already present. onCreate fills the phone field from
 * HAccountManager and wires text and focus listeners. These listeners keep the login button's
 * enabled state in step with isComplete and show errors on the input layouts. onViewClicked routes
 * taps to a verification-code request, login, password recovery or back navigation. login posts
 * the credentials and, on success, stores the returned account fields in HAccountManager, which is
 * where onCreate reads the phone and id on a later start.
 */
package com.allavik.rating.ratingsystem.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.MainActivity;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.PhoneQuickLoginBean;
import com.allavik.rating.ratingsystem.utils.HAccountManager;
import com.allavik.rating.ratingsystem.utils.MD5Tool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.PhoneTool;
import com.allavik.rating.ratingsystem.utils.TextWatcherAdapter;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.utils.VerificationCodeTool;
import com.allavik.rating.ratingsystem.view.CountDownTextView;
import com.lzy.okgo.OkGo;

import java.util.TreeMap;

import okhttp3.HttpUrl;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;
    @BindView(R.id.cdtv)
    CountDownTextView mCdtv;
    @BindView(R.id.btn_login1)
    Button mBtnLogin1;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.til_phone_num)
    TextInputLayout mTilPhoneNum;
    @BindView(R.id.tv_find_password)
    TextView mTvFindPassword;
    @BindView(R.id.activity_waste_recovery)
    FrameLayout mActivityWasteRecovery;

    private boolean isAccountLogin = true;


    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The phone saved by an earlier successful login (see onSuccess) is restored into the
        // field.
        String phone = HAccountManager.sharedInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mEtPhoneNum.setText(phone);
        }


        // Skip the login screen when a session cookie and a saved account already exist
        if (!OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(NetworkConfig.LOGIN)).isEmpty() && HAccountManager.sharedInstance().getId() > 0) {
            startActivity(new Intent(this, MainActivity.class));
            // finish() does not leave onCreate, so the listener setup below still runs on the
            // activity that is closing.
            finish();
        }

        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also on emptied text, which leaves the form incomplete.
                mBtnLogin1.setEnabled(isComplete());
            }
        });
        // setText above ran before this watcher was attached, so the initial enabled state is
        // computed here; with a restored phone and an empty password isComplete is false and the
        // button stays disabled.
        mBtnLogin1.setEnabled(isComplete());
        mEtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The phone number is checked only when the field loses focus, so no error appears
                // while typing; regaining focus hides the error again.
                if (!hasFocus) {
                    if (!PhoneTool.isPhoneLegal(mEtPhoneNum.getText().toString().trim())) {
                        mTilPhoneNum.setErrorEnabled(true);
                        mTilPhoneNum.setError("你输入的手机号不正确");
                    } else {
                        mTilPhoneNum.setErrorEnabled(false);
                    }
                } else {
                    mTilPhoneNum.setErrorEnabled(false);
                }
            }
        });


        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also on emptied text, which leaves the form incomplete.
                mBtnLogin1.setEnabled(isComplete());
                // Unlike the phone field, the password format error is updated on every keystroke.
                if (PhoneTool.isValid(s)) {
                    mTilPassword.setErrorEnabled(false);
                } else {
                    mTilPassword.setErrorEnabled(true);
                    mTilPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilPassword.setErrorEnabled(false);
                } else {
                    String password = mEtPassword.getText().toString().trim();
                    // On losing focus, only a non-empty password shorter than 6 characters gets
                    // the length error: "abc" (length 3) gets it but an empty field does not. This
                    // can replace the message the text watcher set.
                    if (password.length() < 6 && password.length() > 0) {
                        mTilPassword.setErrorEnabled(true);
                        mTilPassword.setError("密码至少6位");
                    }
                }

            }
        });


    }

    /**
     * Both fields are trimmed before checking, so a phone with surrounding spaces still counts as
     * complete.
     */
    public boolean isComplete() {
        String phone = mEtPhoneNum.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && PhoneTool.isPhoneLegal(phone) &&
                !TextUtils.isEmpty(password) && PhoneTool.isValid(password);
    }

    @OnClick({R.id.img_back,R.id.btn_login1, R.id.cdtv, R.id.tv_find_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdtv:
                String phone = mEtPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !PhoneTool.isPhoneLegal(phone)) {
                    ToastTools.showToast("电话号码不正确");
                    return;
                }
                // While a countdown is running, taps do nothing, so at most one code request goes
                // out per window; the end time is now plus 60 * 1000 = 60000 ms.
                if (!mCdtv.isCountDown()) {
                    mCdtv.startCountDown(System.currentTimeMillis() + 60 * 1000);
                    VerificationCodeTool.getVerificaionCode(phone);
                }
                break;
            case R.id.btn_login1:
                login();
                break;
            case R.id.tv_find_password:
                startActivity(new Intent(activity, FindPasswordActivity.class));
                break;
            case R.id.img_back:
                // Back does not just close the screen; it also opens MainActivity.
                finish();
                startActivity(new Intent(activity, MainActivity.class));
                break;

        }
    }

    private static final int ON_COMPLETE = 0;
    private static final int ON_ERROR = 1;
    private static final int ON_CANCEL = 2;

    private void login() {
        String phone = mEtPhoneNum.getText().toString().trim();
        // Unlike the phone and the check in isComplete, the password is not trimmed, so any
        // surrounding spaces are part of the value passed to MD5Tool.encryptionStr.
        String password = mEtPassword.getText().toString();
        // TreeMap keeps the parameters ordered by key, so "login" comes before "passwd".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("login", phone);
        map.put("passwd", MD5Tool.encryptionStr(password));
        OkGoUtil.postRequest(NetworkConfig.LOGIN, this, map, new JsonCallback<PhoneQuickLoginBean>(activity) {

            @Override
            public void onSuccess(PhoneQuickLoginBean model) {
                // The stored id and phone are what onCreate later reads to skip this screen and to
                // prefill the phone field.
                HAccountManager manager = HAccountManager.sharedInstance();
                manager.setId(model.getData().getId());
                manager.setName(model.getData().getName());
                manager.setAvatar(model.getData().getAvatar());
                manager.setSchoolName(model.getData().getSchool_name());
                manager.setPhone(model.getData().getPhone());

                startActivity(new Intent(activity,MainActivity.class));
                finish();

            }

            @Override
            public void onFail(PhoneQuickLoginBean model) {
                // After the base callback's handling, the message carried in the failed response
                // is shown.
                super.onFail(model);
                ToastTools.showToast(model.getMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
