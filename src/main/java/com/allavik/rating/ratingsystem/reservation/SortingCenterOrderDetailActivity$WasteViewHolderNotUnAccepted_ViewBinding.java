/*
 * Connects the five TextView fields of a WasteViewHolderNotUnAccepted to views in its row layout
 * and can release them again. The constructor finds each view by id under the source view and
 * stores it in the matching field. unbind reverses this once by clearing every field.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class SortingCenterOrderDetailActivity$WasteViewHolderNotUnAccepted_ViewBinding implements Unbinder {
  private SortingCenterOrderDetailActivity.WasteViewHolderNotUnAccepted target;

  @UiThread
  public SortingCenterOrderDetailActivity$WasteViewHolderNotUnAccepted_ViewBinding(
      SortingCenterOrderDetailActivity.WasteViewHolderNotUnAccepted target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not a TextView. The
    // quoted string names the field in that error.
    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mTvSortingCenterWeight = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_weight, "field 'mTvSortingCenterWeight'", TextView.class);
    target.mTvMyWeight = Utils.findRequiredViewAsType(source, R.id.tv_my_weight, "field 'mTvMyWeight'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderDetailActivity.WasteViewHolderNotUnAccepted target = this.target;
    // target is cleared before the fields are, so a second unbind finds null and throws. Each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWasteName = null;
    target.mTvSortingCenterWeight = null;
    target.mTvMyWeight = null;
    target.mTvUnitPrice = null;
    target.mTvTotalMoney = null;
  }
}
