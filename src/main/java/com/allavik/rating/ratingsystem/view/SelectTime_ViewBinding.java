/*
 * Fills SelectTime's two text views and two YiRecyclerView fields from the popup's inflated view,
 * and clears them again on unbind; no click listeners are set here.
 */
package com.allavik.rating.ratingsystem.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class SelectTime_ViewBinding implements Unbinder {
  private SelectTime target;

  @UiThread
  public SelectTime_ViewBinding(SelectTime target, View source) {
    this.target = target;

    // Each lookup fails with its field description if the popup layout lacks that id or the view
    // has another type.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mRecyclerviewYear = Utils.findRequiredViewAsType(source, R.id.recyclerview_year, "field 'mRecyclerviewYear'", YiRecyclerView.class);
    target.mRecyclerviewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerview_month, "field 'mRecyclerviewMonth'", YiRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTime target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvFinish = null;
    target.mRecyclerviewYear = null;
    target.mRecyclerviewMonth = null;
  }
}
