/*
 * ButterKnife binding for BaseLoadingActivity: it assigns the error group and loading image fields
 * and wires the reload button through a debouncing listener to onViewClicked. unbind clears those
 * fields and the listener, and it throws if it is called twice.
 */
package com.allavik.rating.ratingsystem.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class BaseLoadingActivity_ViewBinding implements Unbinder {
  private BaseLoadingActivity target;

  private View btnReloadView;

  @UiThread
  public BaseLoadingActivity_ViewBinding(BaseLoadingActivity target) {
    // Uses the decor view as the root, so setContentView and the child inflation must come first,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseLoadingActivity_ViewBinding(final BaseLoadingActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupError = Utils.findRequiredViewAsType(source, R.id.group_error, "field 'mGroupError'", Group.class);
    target.mViewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mViewLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onViewClicked'");
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally before the field is nulled, so its view fields can still be
    // cleared.
    BaseLoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupError = null;
    target.mViewLoading = null;

    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
