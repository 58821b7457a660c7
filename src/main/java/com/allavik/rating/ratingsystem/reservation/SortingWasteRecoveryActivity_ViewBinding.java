/*
 * Binds the activity's toolbar, both lists, the hidden focus field and the two buttons by id,
 * searching the window's decor view by default, and sends reset clicks through a debouncing
 * listener to onViewClicked. unbind clears every bound field and the reset listener, and a second
 * call throws.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.TitleBar;

public class SortingWasteRecoveryActivity_ViewBinding implements Unbinder {
  private SortingWasteRecoveryActivity target;

  private View tvResetView;

  @UiThread
  public SortingWasteRecoveryActivity_ViewBinding(SortingWasteRecoveryActivity target) {
    // With no source given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortingWasteRecoveryActivity_ViewBinding(final SortingWasteRecoveryActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
    target.mRecyclerviewKind = Utils.findRequiredViewAsType(source, R.id.recyclerview_kind, "field 'mRecyclerviewKind'", RecyclerView.class);
    target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
    target.mEtRequestFocus = Utils.findRequiredViewAsType(source, R.id.et_request_focus, "field 'mEtRequestFocus'", EditText.class);
    // The reset view is fetched once, stored as its field and in tvResetView so unbind can remove
    // its click listener.
    View view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onViewClicked'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_next_generate_order = Utils.findRequiredViewAsType(source, R.id.tv_next_generate_order, "field 'tv_next_generate_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingWasteRecoveryActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerviewKind = null;
    target.mRecyclerviewWaste = null;
    target.mEtRequestFocus = null;
    target.tv_reset = null;
    target.tv_next_generate_order = null;

    // Removing the listener drops the reference it holds to the activity.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
