/*
 * Shows the reservation entry screen with two rows that open other screens. One row starts
 * NewReservationActivity to make a booking, and the other starts SortingCenterOrderActivity to
 * view orders.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.view.TitleBar;

public class ReservationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleBar mToolbar;
    @BindView(R.id.ll_new_reservation)
    LinearLayout mLlNewReservation;
    @BindView(R.id.ll_my_order)
    LinearLayout mLlMyOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_my_order, R.id.ll_new_reservation})
    public void onClick(View view) {
        // Only the two ids in the @OnClick list reach this switch; each one opens its screen on
        // top of this activity.
        switch (view.getId()) {
            case R.id.ll_new_reservation:// 新预约
                startActivity(new Intent(activity, NewReservationActivity.class));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(activity, SortingCenterOrderActivity.class));
                break;
        }
    }
}
