/*
 * Stand-in for BluetoothKit's SearchResult (com.inuker.bluetooth:library), which the registry
 * does not serve: one advertisement found by a search, the advertiser's name and the raw
 * advertising record. Written from its callers.
 */
package com.inuker.bluetooth.library.search;

public class SearchResult {

    /**
     * The raw advertising data as received (may be null).
     */
    public byte[] scanRecord;
    private final String name;

    public SearchResult(String name, byte[] scanRecord) {
        this.name = name;
        this.scanRecord = scanRecord;
    }

    /**
     * The device's name, or the name in its advertisement; null when neither is known.
     */
    public String getName() {
        return name;
    }
}
