/*
 * Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth:library), which the registry
 * does not serve: searches for Bluetooth LE advertisements through the framework's
 * android.bluetooth.le.BluetoothLeScanner (so Robolectric's ShadowBluetoothLeScanner can feed it)
 * and stops the search after the request's duration. Written from its callers.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

/**
 * One search at a time: a new search cancels the one still running. The response is called on
 * the main thread (where the framework delivers the scan results): onSearchStarted,
 * onDeviceFounded per advertisement, then onSearchStopped when the duration is over or
 * onSearchCanceled when stopSearch ends it (or it cannot run: no adapter, Bluetooth off, scan
 * refused or failed).
 */
public class BluetoothClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private SearchResponse mResponse;
    private Runnable mStopTask;

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        BluetoothLeScanner scanner = findScanner();
        if (scanner == null) {
            response.onSearchCanceled();
            return;
        }
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (this == mScanCallback) {
                    ScanRecord record = result.getScanRecord();
                    mResponse.onDeviceFounded(new SearchResult(nameOf(result.getDevice(), record),
                            record == null ? null : record.getBytes()));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                finish(this, false);
            }
        };
        mScanner = scanner;
        mScanCallback = callback;
        mResponse = response;
        mStopTask = new Runnable() {
            @Override
            public void run() {
                finish(callback, true);
            }
        };
        response.onSearchStarted();
        try {
            scanner.startScan(null, new ScanSettings.Builder().build(), callback);
        } catch (RuntimeException e) {
            // SecurityException without the scan permission, IllegalStateException when the
            // adapter has been turned off meanwhile.
            finish(callback, false);
            return;
        }
        mHandler.postDelayed(mStopTask, request.getDuration());
    }

    /**
     * Ends the running search, if any, with onSearchCanceled; no new round is started.
     */
    public void stopSearch() {
        if (mScanCallback != null) {
            finish(mScanCallback, false);
        }
    }

    /**
     * null when the device has no Bluetooth adapter or Bluetooth is off.
     */
    private BluetoothLeScanner findScanner() {
        BluetoothAdapter adapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    /**
     * The device's own name when it may be read, else the name carried in the advertisement.
     */
    private static String nameOf(BluetoothDevice device, ScanRecord record) {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            // No BLUETOOTH_CONNECT permission: fall back to the advertised name.
        }
        if (name == null && record != null) {
            name = record.getDeviceName();
        }
        return name;
    }

    /**
     * Ends the scan of callback if it is still the running one, then reports it: completed gives
     * onSearchStopped, otherwise onSearchCanceled.
     */
    private void finish(ScanCallback callback, boolean completed) {
        if (callback != mScanCallback) {
            return;
        }
        SearchResponse response = mResponse;
        BluetoothLeScanner scanner = mScanner;
        mHandler.removeCallbacks(mStopTask);
        mScanCallback = null;
        mScanner = null;
        mResponse = null;
        mStopTask = null;
        try {
            scanner.stopScan(callback);
        } catch (RuntimeException e) {
            // The adapter was turned off or the permission withdrawn; the scan is gone anyway.
        }
        if (completed) {
            response.onSearchStopped();
        } else {
            response.onSearchCanceled();
        }
    }
}
