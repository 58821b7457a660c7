/*
 * Points OrderListFragment at the in-progress orders endpoint; every page request posts to this
 * address.
 */
package com.allavik.rating.ratingsystem.fragment;

import com.allavik.rating.ratingsystem.callback.NetworkConfig;

/**
 * 我的订单：进行中
 */
public class OrderUnFinishedFragment extends OrderListFragment {

    @Override
    protected String getUrl() {
        return NetworkConfig.SORTING_UNFINISHED_LIST;
    }
}
