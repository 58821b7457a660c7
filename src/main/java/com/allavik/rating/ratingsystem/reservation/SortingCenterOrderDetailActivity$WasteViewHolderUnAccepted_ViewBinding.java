/*
 * Connects the six TextView fields of a WasteViewHolderUnAccepted to views in its row layout,
 * including the per-row print button. The constructor finds each view by id under the source view
 * and stores it in the field. unbind clears them, and can run only once.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class SortingCenterOrderDetailActivity$WasteViewHolderUnAccepted_ViewBinding implements Unbinder {
  private SortingCenterOrderDetailActivity.WasteViewHolderUnAccepted target;

  @UiThread
  public SortingCenterOrderDetailActivity$WasteViewHolderUnAccepted_ViewBinding(
      SortingCenterOrderDetailActivity.WasteViewHolderUnAccepted target, View source) {
    this.target = target;

    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mTvSortingCenterWeight = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_weight, "field 'mTvSortingCenterWeight'", TextView.class);
    // The tv_my_weight id fills the field named mTvWeight here, while the other holder's binding
    // puts the same id into mTvMyWeight.
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_my_weight, "field 'mTvWeight'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    // Only this holder has tv_print_order, so its row layout must contain that id or construction
    // throws.
    target.tv_print_order = Utils.findRequiredViewAsType(source, R.id.tv_print_order, "field 'tv_print_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderDetailActivity.WasteViewHolderUnAccepted target = this.target;
    // A repeated unbind throws instead of silently nulling fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWasteName = null;
    target.mTvSortingCenterWeight = null;
    target.mTvWeight = null;
    target.mTvUnitPrice = null;
    target.mTvTotalMoney = null;
    target.tv_print_order = null;
  }
}
