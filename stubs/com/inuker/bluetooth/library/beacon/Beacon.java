/*
 * Stand-in for BluetoothKit's Beacon (com.inuker.bluetooth:library), which the registry does not
 * serve: wraps an advertising record; toString gives it as upper-case hex, two characters per
 * byte. Written from its callers.
 */
package com.inuker.bluetooth.library.beacon;

public class Beacon {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final byte[] mBytes;

    public Beacon(byte[] scanRecord) {
        mBytes = scanRecord == null ? new byte[0] : scanRecord;
    }

    /**
     * e.g. {0x02, 0x01, 0x1B} gives "02011B"; an empty or null record gives "".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(mBytes.length * 2);
        for (byte b : mBytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
