/*
 * Connects ReservationActivity to its layout: the constructor looks up the toolbar and two
 * LinearLayout rows by id, stores them in the activity's fields, and sends taps on both rows to
 * the activity's single onClick, which receives the tapped view. The two row views are also kept
 * here so that unbind can detach their listeners. unbind then clears the activity's fields, and it
 * can run at most once per binding.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.TitleBar;

/** View bindings for the reservation entry screen (inserted by ButterKnife). */
public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  private View llNewReservationView;
  private View llMyOrderView;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_new_reservation, "field 'mLlNewReservation' and method 'onClick'");
    target.mLlNewReservation = Utils.castView(view, R.id.ll_new_reservation, "field 'mLlNewReservation'", LinearLayout.class);
    llNewReservationView = view;
    // Clicks reach onClick through a debouncing listener, which filters rapid repeat taps. The
    // listener holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'mLlMyOrder' and method 'onClick'");
    target.mLlMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'mLlMyOrder'", LinearLayout.class);
    llMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlNewReservation = null;
    target.mLlMyOrder = null;

    llNewReservationView.setOnClickListener(null);
    llNewReservationView = null;
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
  }
}
