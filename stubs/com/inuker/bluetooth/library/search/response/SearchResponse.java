/*
 * Stand-in for BluetoothKit's SearchResponse (com.inuker.bluetooth:library), which the registry
 * does not serve: the callbacks of one search, all called on the main thread. Written from its
 * callers.
 */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {

    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    /**
     * The search ran for its whole duration.
     */
    void onSearchStopped();

    /**
     * The search was ended early by stopSearch, or could not run (no Bluetooth LE scanner, scan
     * refused or failed).
     */
    void onSearchCanceled();
}
