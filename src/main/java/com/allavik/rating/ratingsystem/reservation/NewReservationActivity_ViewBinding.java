/*
 * Connects NewReservationActivity's annotated fields and its click handler to views in its layout,
 * matching each view by resource id. The constructor looks up every view and fails if a required
 * one is absent. Taps on the time row, the publish button and the waste row are routed through a
 * debouncing listener to the activity's single onClick. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may be called only once.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.TitleBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class NewReservationActivity_ViewBinding implements Unbinder {
    private NewReservationActivity target;

    private View tvNewReservationView;
    private View llSelectTimeView;
    private View llSelectWasteView;

    @UiThread
    public NewReservationActivity_ViewBinding(NewReservationActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewReservationActivity_ViewBinding(final NewReservationActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
        target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", SwipeMenuRecyclerView.class);
        // The time row is both a bound field and a click source; its raw View is kept so unbind
        // can remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'mLlSelectTime' and method 'onClick'");
        target.mLlSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
        llSelectTimeView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.tv_waste = Utils.findRequiredViewAsType(source, R.id.tv_waste, "field 'tv_waste'", TextView.class);
        target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_new_reservation, "field 'mTvNewReservation' and method 'onClick'");
        target.mTvNewReservation = Utils.castView(view, R.id.tv_new_reservation, "field 'mTvNewReservation'", TextView.class);
        tvNewReservationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_waste_list = Utils.findRequiredViewAsType(source, R.id.ll_waste_list, "field 'll_waste_list'", LinearLayout.class);
        // The waste row has no field, only the click binding.
        view = Utils.findRequiredView(source, R.id.ll_select_waste, "method 'onClick'");
        llSelectWasteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NewReservationActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerviewWaste = null;
        target.mLlSelectTime = null;
        target.mTvTime = null;
        target.tv_waste = null;
        target.tv_order_amount = null;
        target.mTvNewReservation = null;
        target.ll_waste_list = null;

        // Listeners are removed so these views stop referring to the activity after unbinding.
        llSelectTimeView.setOnClickListener(null);
        llSelectTimeView = null;
        tvNewReservationView.setOnClickListener(null);
        tvNewReservationView = null;
        llSelectWasteView.setOnClickListener(null);
        llSelectWasteView = null;
    }
}
