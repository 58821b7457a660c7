/*
 * Points OrderListFragment, which loads, pages and shows the orders, at the all-orders endpoint.
 */
package com.allavik.rating.ratingsystem.fragment;

import com.allavik.rating.ratingsystem.callback.NetworkConfig;

/**
 * 我的订单：全部
 */
public class OrderAllFragment extends OrderListFragment {

    @Override
    protected String getUrl() {
        return NetworkConfig.SORTING_ALL_LIST;
    }
}
