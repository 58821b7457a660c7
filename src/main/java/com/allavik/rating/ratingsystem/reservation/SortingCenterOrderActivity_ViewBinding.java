/*
 * Fills SortingCenterOrderActivity's toolbar, pager and tab-strip fields from the layout by id,
 * failing if any view is missing or of another type, and unbind sets them back to null. No click
 * listeners are attached here, so unbinding only clears fields, and a second unbind throws.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** View bindings for the sorting-center orders host (inserted by ButterKnife). */
public class SortingCenterOrderActivity_ViewBinding implements Unbinder {
  private SortingCenterOrderActivity target;

  @UiThread
  public SortingCenterOrderActivity_ViewBinding(SortingCenterOrderActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortingCenterOrderActivity_ViewBinding(SortingCenterOrderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mVp = null;
    target.mIndicator = null;
  }
}
