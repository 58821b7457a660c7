/*
 * Home screen: it inflates the main layout, binds click handling through ButterKnife, makes the
 * status bar transparent, and sends taps on three panels to the scan, reservation and
 * personal-center screens.
 */
package com.allavik.rating.ratingsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.reservation.ReservationActivity;
import com.allavik.rating.ratingsystem.ui.personal.PersonCenterActivity;
import com.allavik.rating.ratingsystem.ui.score.ScanActivity;
import com.allavik.rating.ratingsystem.utils.StatusBarUtil;

public class MainActivity extends BaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);

        // mContext is set here, and onCreate runs before any click can reach OnClickView, so the
        // reservation intent always has a context.
        mContext = this;
    }

    /**
     * One handler serves all three panels. The generated binding routes each panel's debounced
     * click here, and the view id picks which screen to start.
     */
    @OnClick({R.id.ll_recycle_waste, R.id.ll_reserve_sort_center, R.id.ll_user_center})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_recycle_waste:
                startActivity(new Intent(activity, ScanActivity.class));
                break;
            case R.id.ll_reserve_sort_center:
                startActivity(new Intent(mContext, ReservationActivity.class));
                break;
            case R.id.ll_user_center:
                startActivity(new Intent(activity, PersonCenterActivity.class));
                break;
        }
    }
}
