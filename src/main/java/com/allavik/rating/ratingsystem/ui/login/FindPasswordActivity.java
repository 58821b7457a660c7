/*
 * Resets a forgotten password: the user enters a phone number, a verification code and a new
 * password twice. Every text change recomputes isComplete, and the confirm button is enabled only
 * while all checks pass. Tapping the countdown view checks the phone number, starts a 60-second
 * countdown and requests a code. Tapping confirm posts the phone, the code and the MD5Tool-encoded
 * password to the reset endpoint, and the screen closes on success. Views are bound in onCreate,
 * so any field access must come after ButterKnife.bind.
 */
package com.allavik.rating.ratingsystem.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.MainActivity;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.allavik.rating.ratingsystem.utils.MD5Tool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.PhoneTool;
import com.allavik.rating.ratingsystem.utils.TextWatcherAdapter;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.utils.VerificationCodeTool;
import com.allavik.rating.ratingsystem.view.CountDownTextView;
import com.allavik.rating.ratingsystem.view.TitleBar;

import java.util.TreeMap;

public class FindPasswordActivity  extends BaseActivity {
    @BindView(R.id.titltebar)
    TitleBar mTitltebar;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.til_phone_num)
    TextInputLayout mTilPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.til_verification_code)
    TextInputLayout mTilVerificationCode;
    @BindView(R.id.cdtv)
    CountDownTextView mCdtv;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;
    @BindView(R.id.et_password_repeat)
    EditText mEtPasswordRepeat;
    @BindView(R.id.til_password_repeat)
    TextInputLayout mTilPasswordRepeat;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);

        // The right title-bar action leaves this screen for the main screen. startActivity still
        // runs after finish(), because finishing takes effect only after this handler returns.
        mTitltebar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面并打开主页面
                finish();
                startActivity(new Intent(activity, MainActivity.class));
            }
        });

        // 初始化验证
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnConfirm.setEnabled(isComplete());
            }
        });

        // 初始化验证
        mEtVerificationCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnConfirm.setEnabled(isComplete());
            }
        });

        // 初始化验证
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnConfirm.setEnabled(isComplete());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnConfirm.setEnabled(isComplete());
            }
        });

        mEtPasswordRepeat.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnConfirm.setEnabled(isComplete());
            }
        });

    }

    /**
     * Returns true when either field is empty, so it reports a mismatch only once both are filled.
     * For example, "" and "abc" give true, while "abc" and "abd" give false. Unlike isComplete, it
     * compares the text untrimmed.
     */
    public boolean isPasswordEqual() {
        String password = mEtPassword.getText().toString();
        String passwordRepeat = mEtPasswordRepeat.getText().toString();
        return TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordRepeat) || password.equals(passwordRepeat);
    }

    /**
     * 验证是否真确
     */
    public boolean isComplete() {

        String phoneNum = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String passwordRepeat = mEtPasswordRepeat.getText().toString().trim();

        // All four values are trimmed first, so "abc " and "abc" count as equal. The code is
        // checked only for being non-empty, and both passwords must pass PhoneTool.isValid and
        // match. findPassword sends the same trimmed password, so the value checked is the value
        // sent.
        return !TextUtils.isEmpty(phoneNum)
                && PhoneTool.isPhoneLegal(phoneNum)
                && !TextUtils.isEmpty(verificationCode)

                && PhoneTool.isValid(password)
                && PhoneTool.isValid(passwordRepeat)
                && password.equals(passwordRepeat);

    }

    @OnClick({R.id.cdtv, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdtv:
                String phoneNum = mEtPhoneNum.getText().toString().trim();

                // An empty or invalid number shows a toast and returns before any countdown
                // starts, so no code request is made for it.
                if(TextUtils.isEmpty(phoneNum) || !PhoneTool.isPhoneLegal(phoneNum)){
                    ToastTools.showToast("电话号码不正确");
                    return;
                }

                // 启动倒计时
                if(!mCdtv.isCountDown()){
                    // startCountDown takes an absolute end time: now plus 60 × 1000 = 60,000 ms.
                    mCdtv.startCountDown(System.currentTimeMillis() + 60 * 1000L);
                    // 获取验证码
                    VerificationCodeTool.getVerificaionCode(phoneNum);
                }

                break;

            case R.id.btn_confirm:
                findPassword();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void findPassword() {
        String phoneNum = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // TreeMap keeps the keys in alphabetical order: passwd, phone, type, verify_code.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone",phoneNum);
        params.put("verify_code",verificationCode);
        // The password is sent as the output of MD5Tool.encryptionStr, not as typed.
        params.put("passwd", MD5Tool.encryptionStr(password));
        params.put("type","1");
        // On success a toast is shown and this screen is finished.
        OkGoUtil.postRequest( NetworkConfig.RESET_PASSWORD, this, params, new JsonCallback<BaseBean>(activity) {
            @Override
            public void onSuccess(BaseBean result) {

                ToastTools.showToast("重置密码成功");
                finish();

            }

            @Override
            public void onFail(BaseBean result) {
                // The base failure handling runs first, then the message carried in result is
                // shown as a toast.
                super.onFail(result);

                ToastTools.showToast(result.getMsg());

            }
        });
    }
}
