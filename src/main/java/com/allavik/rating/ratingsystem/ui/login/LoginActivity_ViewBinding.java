/*
 * Connects LoginActivity's annotated fields to views in a layout and routes four of those views'
 * clicks to onViewClicked. The constructor looks up each id under the given root, failing if the
 * view is absent or of another type. It assigns each result straight to the activity's
 * package-private fields. The clickable views are also kept here so unbind can later remove their
 * listeners after clearing every field it had set on the activity.
 */
package com.allavik.rating.ratingsystem.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.CountDownTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views to detach the listeners.
   */
  private View mCdtvView;
  private View mBtnLogin1View;
  private View mTvFindPasswordView;
  private View mImgBackView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so the views are only found after setContentView
    // has run, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTilPassword'", TextInputLayout.class);
    // One lookup serves both the field and the click listener, so the listener is attached to the
    // very view stored in mCdtv.
    view = Utils.findRequiredView(source, R.id.cdtv, "field 'mCdtv' and method 'onViewClicked'");
    target.mCdtv = Utils.castView(view, R.id.cdtv, "field 'mCdtv'", CountDownTextView.class);
    mCdtvView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a click that follows
    // another too closely, then reach the shared onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login1, "field 'mBtnLogin1' and method 'onViewClicked'");
    target.mBtnLogin1 = Utils.castView(view, R.id.btn_login1, "field 'mBtnLogin1'", Button.class);
    mBtnLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mTilPhoneNum = Utils.findRequiredViewAsType(source, R.id.til_phone_num, "field 'mTilPhoneNum'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_find_password, "field 'mTvFindPassword' and method 'onViewClicked'");
    target.mTvFindPassword = Utils.castView(view, R.id.tv_find_password, "field 'mTvFindPassword'", TextView.class);
    mTvFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityWasteRecovery = Utils.findRequiredViewAsType(source, R.id.activity_waste_recovery, "field 'mActivityWasteRecovery'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    mImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mTilPassword = null;
    target.mCdtv = null;
    target.mBtnLogin1 = null;
    target.mEtPhoneNum = null;
    target.mTilPhoneNum = null;
    target.mTvFindPassword = null;
    target.mActivityWasteRecovery = null;
    target.img_back = null;

    mCdtvView.setOnClickListener(null);
    mCdtvView = null;
    mBtnLogin1View.setOnClickListener(null);
    mBtnLogin1View = null;
    mTvFindPasswordView.setOnClickListener(null);
    mTvFindPasswordView = null;
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
  }
}
