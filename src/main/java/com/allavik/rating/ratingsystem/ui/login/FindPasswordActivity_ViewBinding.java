/*
 * Binds FindPasswordActivity's views into its fields and routes taps on the countdown view and the
 * confirm button to onViewClicked. Construction looks up each id under a root view and fails if a
 * view is missing or of the wrong type. unbind reverses all of it: it clears every bound field,
 * removes both click listeners and refuses a second call.
 */
package com.allavik.rating.ratingsystem.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.CountDownTextView;
import com.allavik.rating.ratingsystem.view.TitleBar;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private FindPasswordActivity target;

    /**
     * Kept only so that unbind can remove the listeners set on these two views.
     */
    private View cdtvView;
    private View btnConfirmView;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Looks up the id under source and casts the view to the field's type. A missing view or a
        // wrong type throws, with the quoted field name in the message.
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mTilPhoneNum = Utils.findRequiredViewAsType(source, R.id.til_phone_num, "field 'mTilPhoneNum'", TextInputLayout.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        target.mTilVerificationCode = Utils.findRequiredViewAsType(source, R.id.til_verification_code, "field 'mTilVerificationCode'", TextInputLayout.class);
        // The countdown view is both a field and a click source, so it is looked up once, cast for
        // the field and kept in cdtvView for unbind.
        view = Utils.findRequiredView(source, R.id.cdtv, "field 'mCdtv' and method 'onViewClicked'");
        target.mCdtv = Utils.castView(view, R.id.cdtv, "field 'mCdtv'", CountDownTextView.class);
        cdtvView = view;
        // The listener is debounced, so a rapid second tap is dropped. The tapped view is passed
        // through so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTilPassword'", TextInputLayout.class);
        target.mEtPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPasswordRepeat'", EditText.class);
        target.mTilPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.til_password_repeat, "field 'mTilPasswordRepeat'", TextInputLayout.class);
        // Follows the same pattern as the countdown view, this time for the confirm button.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitltebar = Utils.findRequiredViewAsType(source, R.id.titltebar, "field 'mTitltebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the activity's fields can still be cleared after
        // this.target is set to null.
        FindPasswordActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the views of its layout.
        target.mEtPhoneNum = null;
        target.mTilPhoneNum = null;
        target.mEtVerificationCode = null;
        target.mTilVerificationCode = null;
        target.mCdtv = null;
        target.mEtPassword = null;
        target.mTilPassword = null;
        target.mEtPasswordRepeat = null;
        target.mTilPasswordRepeat = null;
        target.mBtnConfirm = null;
        target.mTitltebar = null;

        // Removing the listeners drops the views' references back to the activity.
        cdtvView.setOnClickListener(null);
        cdtvView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
