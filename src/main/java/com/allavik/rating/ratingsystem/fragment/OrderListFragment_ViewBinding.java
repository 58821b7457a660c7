package com.allavik.rating.ratingsystem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.RefreshRecyclerView;

/**
 * Binds the order list of fragment_order_list. The four order pages have no binding of their own,
 * so ButterKnife falls back to this one for each of them.
 */
public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.mRecyclerviewOrder = Utils.findRequiredViewAsType(source, R.id.recyclerview_order, "field 'mRecyclerviewOrder'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerviewOrder = null;
  }
}
