/*
 * Binds the tv_content view of an inflated toast layout into a ToastViewHolder and clears that
 * reference again on unbind. Binding and unbinding are one-shot: the constructor fills the field
 * and unbind nulls both the field and the stored target.
 */
package com.allavik.rating.ratingsystem.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class ToastUtil$ToastViewHolder_ViewBinding implements Unbinder {
  private ToastUtil.ToastViewHolder target;

  @UiThread
  public ToastUtil$ToastViewHolder_ViewBinding(ToastUtil.ToastViewHolder target, View source) {
    this.target = target;

    // Fails fast if the layout lacks tv_content or it is not a TextView, naming mTvContent in the
    // error.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToastUtil.ToastViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
