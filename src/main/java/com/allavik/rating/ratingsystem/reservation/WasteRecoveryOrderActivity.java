package com.allavik.rating.ratingsystem.reservation;

import com.allavik.rating.ratingsystem.base.BaseActivity;

/**
 * 废品回收订单页面
 */
public class WasteRecoveryOrderActivity extends BaseActivity {
}
