/*
 * Binds SelectTimeActivity's layout views to its fields and routes clicks on cancel and finish to
 * its onClick through DebouncingOnClickListener. unbind undoes this: it clears the fields and
 * click listeners and drops the target, so a second call throws.
 */
package com.allavik.rating.ratingsystem.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class SelectTimeActivity_ViewBinding implements Unbinder {
  private SelectTimeActivity target;

  private View tvCancelView;
  private View tvFinishView;

  @UiThread
  public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimeActivity_ViewBinding(final SelectTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when a view is absent or of
    // another type.
    target.mRecyclerviewDate = Utils.findRequiredViewAsType(source, R.id.recyclerview_date, "field 'mRecyclerviewDate'", RecyclerView.class);
    target.mRecyclerviewTime = Utils.findRequiredViewAsType(source, R.id.recyclerview_time, "field 'mRecyclerviewTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    // The view is kept so that unbind can detach the listener it receives here.
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeActivity target = this.target;
    // Because target is nulled before the fields are cleared, a repeat call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerviewDate = null;
    target.mRecyclerviewTime = null;
    target.mTvCancel = null;
    target.mTvFinish = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
