/*
 * Finds the four TextViews of one order row and stores them in OrderViewHolder's fields when the
 * holder's constructor calls ButterKnife.bind, and clears those fields on unbind.
 */
package com.allavik.rating.ratingsystem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

/**
 * Binds the four TextViews of the itemview_sorting_center_order row to OrderViewHolder.
 */
public class OrderListFragment$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderListFragment.OrderViewHolder target;

  @UiThread
  public OrderListFragment$OrderViewHolder_ViewBinding(OrderListFragment.OrderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or its view is not a
    // TextView, and the quoted field name goes into that message, so the layout must keep all four
    // ids.
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvVisitingDay = Utils.findRequiredViewAsType(source, R.id.tv_visiting_day, "field 'mTvVisitingDay'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvEstimatePrice = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'mTvEstimatePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment.OrderViewHolder target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the four fields below are cleared on the holder read into the
    // local variable, and later calls hit the check above.
    this.target = null;

    target.mTvOrderNumber = null;
    target.mTvVisitingDay = null;
    target.mTvOrderStatus = null;
    target.mTvEstimatePrice = null;
  }
}
