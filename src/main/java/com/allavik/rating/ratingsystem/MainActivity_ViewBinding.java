/*
 * ButterKnife binding for MainActivity: it finds the three panel views under the given root and
 * attaches a debouncing listener to each that forwards to target.OnClickView. It keeps the views
 * so that unbind can detach those listeners later. Construction and unbind are marked for the UI
 * thread.
 */
package com.allavik.rating.ratingsystem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llUserCenterView;

  private View llRecycleWasteView;

  private View llReserveSortCenterView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as
    // MainActivity does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under the root, and this text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_recycle_waste, "method 'OnClickView'");
    llRecycleWasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reserve_sort_center, "method 'OnClickView'");
    llReserveSortCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_center, "method 'OnClickView'");
    llUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes that capture the activity.
    llRecycleWasteView.setOnClickListener(null);
    llRecycleWasteView = null;
    llReserveSortCenterView.setOnClickListener(null);
    llReserveSortCenterView = null;
    llUserCenterView.setOnClickListener(null);
    llUserCenterView = null;
  }
}
