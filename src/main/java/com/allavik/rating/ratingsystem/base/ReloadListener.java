package com.allavik.rating.ratingsystem.base;

/**
 * Called by BaseLoadingActivity.loading() to refetch the screen's data.
 */
public interface ReloadListener {
    void onReload();
}
