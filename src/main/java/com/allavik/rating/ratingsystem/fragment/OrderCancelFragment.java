/*
 * Points OrderListFragment at the cancelled-orders endpoint; requestData reads getUrl again for
 * every page it posts.
 */
package com.allavik.rating.ratingsystem.fragment;

import com.allavik.rating.ratingsystem.callback.NetworkConfig;

/**
 * 我的订单：已取消
 */
public class OrderCancelFragment extends OrderListFragment {

    @Override
    protected String getUrl() {
        return NetworkConfig.SORTING_CANCEL_LIST;
    }
}
