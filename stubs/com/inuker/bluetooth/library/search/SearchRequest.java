/*
 * Stand-in for BluetoothKit's SearchRequest (com.inuker.bluetooth:library), which the registry
 * does not serve: how long one Bluetooth LE search lasts. Written from its callers.
 */
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    /**
     * Milliseconds from the start of a search until it stops.
     */
    public int getDuration() {
        return duration;
    }

    public static class Builder {

        private int duration;

        /**
         * duration: the search's length in ms, after which onSearchStopped is called. times is
         * taken as the caller writes it but this stand-in runs a single LE scan for duration.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
