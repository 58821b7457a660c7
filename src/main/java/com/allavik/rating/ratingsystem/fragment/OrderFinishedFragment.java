/*
 * Points OrderListFragment at the finished-orders endpoint; refresh and load-more both post to
 * this address.
 */
package com.allavik.rating.ratingsystem.fragment;

import com.allavik.rating.ratingsystem.callback.NetworkConfig;

/**
 * 我的订单：已完成
 */
public class OrderFinishedFragment extends OrderListFragment {

    @Override
    protected String getUrl() {
        return NetworkConfig.SORTING_FINISH_LIST;
    }
}
