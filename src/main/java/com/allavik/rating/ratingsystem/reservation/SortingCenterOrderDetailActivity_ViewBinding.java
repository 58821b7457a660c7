/*
 * Wires SortingCenterOrderDetailActivity to its order-detail layout. The constructor finds each
 * required view by id, stores most of them in the activity's fields, and sends taps on ten views
 * to the activity's single onClick, which receives the tapped view. Three of those tappable views
 * are also stored as activity fields; the other seven are kept only in this class. unbind clears
 * every field it set on the activity and removes all ten listeners, and it can run at most once.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.TitleBar;

/**
 * @title：订单详情
 */
public class SortingCenterOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null afterwards marks the bindings as
   * released.
   */
  private SortingCenterOrderDetailActivity target;

  /**
   * These fields hold the ten tappable views only so that unbind can detach their listeners, each
   * of which captures the activity.
   */
  private View ivCallCustomerServiceView;
  private View tvScanView;
  private View btnConfirmWeightView;
  private View ivCallPhoneView;
  private View ivCallDriverPhoneView;
  private View ivCallCustomerService1View;
  private View tvWeightView;
  private View tvSubmitView;
  private View btnVisitCancelView;
  private View btnVisitChangeVisitTimeView;

  @UiThread
  public SortingCenterOrderDetailActivity_ViewBinding(SortingCenterOrderDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortingCenterOrderDetailActivity_ViewBinding(SortingCenterOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // is not of the given class. A layout edit that drops one of these ids therefore fails when
    // the screen starts.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
    target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
    target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
    target.mLlOrderNotFinished = Utils.findRequiredViewAsType(source, R.id.ll_order_not_finished, "field 'mLlOrderNotFinished'", LinearLayout.class);
    target.mLlOrderFinished = Utils.findRequiredViewAsType(source, R.id.ll_order_finished, "field 'mLlOrderFinished'", LinearLayout.class);
    target.mLlOrderUnaccepted = Utils.findRequiredViewAsType(source, R.id.ll_order_unaccepted, "field 'mLlOrderUnaccepted'", LinearLayout.class);
    target.mLlNotOrderUnaccepted = Utils.findRequiredViewAsType(source, R.id.ll_not_order_unaccepted, "field 'mLlNotOrderUnaccepted'", LinearLayout.class);
    target.mTvPickUpTimer = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_timer, "field 'mTvPickUpTimer'", TextView.class);
    target.mLlPickUpTime = Utils.findRequiredViewAsType(source, R.id.ll_pick_up_time, "field 'mLlPickUpTime'", LinearLayout.class);
    target.mTvSortingCenterAddress = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_address, "field 'mTvSortingCenterAddress'", TextView.class);
    target.mLlSortingCenter = Utils.findRequiredViewAsType(source, R.id.ll_sorting_center, "field 'mLlSortingCenter'", LinearLayout.class);
    target.mTvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'mTvContactPerson'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_driver_phone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tv_driver_phone'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_pay_number = Utils.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'tv_pay_number'", TextView.class);
    target.tv_order_confirm_time = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_time, "field 'tv_order_confirm_time'", TextView.class);
    target.mLlContactPerson = Utils.findRequiredViewAsType(source, R.id.ll_contact_person, "field 'mLlContactPerson'", LinearLayout.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mLlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'mLlPhoneNumber'", LinearLayout.class);
    // mTvMoney is filled from the tv_estimate_price id, not from an id of the same name.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'mTvMoney'", TextView.class);
    target.mTvMoneyPrompt = Utils.findRequiredViewAsType(source, R.id.tv_money_prompt, "field 'mTvMoneyPrompt'", TextView.class);
    target.mTvPhoneCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_phone_customer_service, "field 'mTvPhoneCustomerService'", TextView.class);
    // A view bound both to a field and to onClick is found once and cast for the field. That same
    // View object then gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_call_customer_service, "field 'mIvCallCustomerService' and method 'onClick'");
    target.mIvCallCustomerService = Utils.castView(view, R.id.iv_call_customer_service, "field 'mIvCallCustomerService'", ImageView.class);
    ivCallCustomerServiceView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain-field lookups resume between the clickable views. Their order has no effect, since
    // each lookup searches the same source.
    target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
    target.tv_cancel_order_time = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order_time, "field 'tv_cancel_order_time'", TextView.class);
    target.ll_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_time, "field 'll_order_cancel_time'", LinearLayout.class);
    target.ll_pay_number = Utils.findRequiredViewAsType(source, R.id.ll_pay_number, "field 'll_pay_number'", LinearLayout.class);
    target.ll_order_confirm_time = Utils.findRequiredViewAsType(source, R.id.ll_order_confirm_time, "field 'll_order_confirm_time'", LinearLayout.class);
    target.ll_accepted_view = Utils.findRequiredViewAsType(source, R.id.ll_accepted_view, "field 'll_accepted_view'", LinearLayout.class);
    // btn_confirm_weight is bound as a Button, so castView throws if the layout puts another view
    // type under that id.
    view = Utils.findRequiredView(source, R.id.btn_confirm_weight, "field 'btn_confirm_weight' and method 'onClick'");
    target.btn_confirm_weight = Utils.castView(view, R.id.btn_confirm_weight, "field 'btn_confirm_weight'", Button.class);
    btnConfirmWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views only get a listener. findRequiredView still throws if the id is
    // missing, but nothing is written to the activity, so onClick must tell these views apart by
    // the View it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onClick'");
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_driver_phone, "method 'onClick'");
    ivCallDriverPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_call_customer_service1 is a different view from iv_call_customer_service above. Both
    // reach the same onClick, which gets the tapped View to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_call_customer_service1, "method 'onClick'");
    ivCallCustomerService1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "method 'onClick'");
    tvWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVisitCancel, "method 'onClick'");
    btnVisitCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVisitChangeVisitTime, "method 'onClick'");
    btnVisitChangeVisitTimeView = view;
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
    // Copied to a local so the fields can still be cleared after this.target is nulled; the null
    // field is what makes a second unbind throw.
    SortingCenterOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity is cleared, so later access to them in the
    // activity sees null.
    target.mToolbar = null;
    target.mRecyclerviewWaste = null;
    target.mIvOrderStatus = null;
    target.mLlOrderNotFinished = null;
    target.mLlOrderFinished = null;
    target.mLlOrderUnaccepted = null;
    target.mLlNotOrderUnaccepted = null;
    target.mTvPickUpTimer = null;
    target.mLlPickUpTime = null;
    target.mTvSortingCenterAddress = null;
    target.mLlSortingCenter = null;
    target.mTvContactPerson = null;
    target.tv_driver_name = null;
    target.tv_driver_phone = null;
    target.tv_order_number = null;
    target.tv_order_time = null;
    target.tv_pay_number = null;
    target.tv_order_confirm_time = null;
    target.mLlContactPerson = null;
    target.mTvPhoneNumber = null;
    target.mLlPhoneNumber = null;
    target.mTvMoney = null;
    target.mTvMoneyPrompt = null;
    target.mTvPhoneCustomerService = null;
    target.mIvCallCustomerService = null;
    target.mTvScan = null;
    target.mLlWeight = null;
    target.tv_cancel_order_time = null;
    target.ll_order_cancel_time = null;
    target.ll_pay_number = null;
    target.ll_order_confirm_time = null;
    target.ll_accepted_view = null;
    target.btn_confirm_weight = null;

    // Removing each listener drops its captured reference to the activity. All ten view fields
    // were set by the constructor, so none is null on the first unbind.
    ivCallCustomerServiceView.setOnClickListener(null);
    ivCallCustomerServiceView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    btnConfirmWeightView.setOnClickListener(null);
    btnConfirmWeightView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    ivCallDriverPhoneView.setOnClickListener(null);
    ivCallDriverPhoneView = null;
    ivCallCustomerService1View.setOnClickListener(null);
    ivCallCustomerService1View = null;
    tvWeightView.setOnClickListener(null);
    tvWeightView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    btnVisitCancelView.setOnClickListener(null);
    btnVisitCancelView = null;
    btnVisitChangeVisitTimeView.setOnClickListener(null);
    btnVisitChangeVisitTimeView = null;
  }
}
