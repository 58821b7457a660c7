/*
 * Looks up a waste row's name label, weight field and price label by id inside the row view and
 * stores them on the holder. Each lookup fails at once if the id is missing or the view has
 * another type. unbind sets those fields back to null and detaches the holder.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class SortingWasteRecoveryActivity$WasteAdapter$WasteViewHolder_ViewBinding implements Unbinder {
  private SortingWasteRecoveryActivity.WasteAdapter.WasteViewHolder target;

  @UiThread
  public SortingWasteRecoveryActivity$WasteAdapter$WasteViewHolder_ViewBinding(
      SortingWasteRecoveryActivity.WasteAdapter.WasteViewHolder target, View source) {
    this.target = target;

    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingWasteRecoveryActivity.WasteAdapter.WasteViewHolder target = this.target;
    // The target is the only state kept, so a null target means unbind already ran and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWasteName = null;
    target.mEtWeight = null;
    target.mTvPrice = null;
  }
}
