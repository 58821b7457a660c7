package com.allavik.rating.ratingsystem.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for the vertical lists of SelectTimeActivity, which override
 * onScrollStateChanged and onScrolled.
 */
public class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
}
