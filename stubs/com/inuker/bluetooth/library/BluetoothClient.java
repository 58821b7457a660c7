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

import java.util.List;

/**
 * One search at a time: a new search cancels the one still running. The response is called on
 * the main thread: onSearchStarted, onDeviceFounded per advertisement, then onSearchStopped when
 * the duration is over or onSearchCanceled when stopSearch ends it (or it cannot run: no adapter,
 * Bluetooth off, scan refused or failed).
 */
public class BluetoothClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private SearchResponse mResponse;
    private Runnable mStopTask;

    public BluetoothClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        if (response == null) {
            return;
        }
        BluetoothLeScanner scanner = findScanner();
        if (scanner == null || request == null) {
            response.onSearchCanceled();
            return;
        }
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                deliver(this, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                if (results != null) {
                    for (ScanResult result : results) {
                        deliver(this, result);
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                finishOnMain(this, false);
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
        // The response may already have ended this search from inside startScan.
        if (mScanCallback == callback) {
            mHandler.postDelayed(mStopTask, Math.max(0, request.getDuration()));
        }
    }

    /**
     * Ends the running search, if any, with onSearchCanceled; no new round is started.
     */
    public void stopSearch() {
        if (mScanCallback != null) {
            finish(mScanCallback, false);
        }
    }

    private BluetoothLeScanner findScanner() {
        try {
            BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            // null while Bluetooth is off.
            return adapter == null ? null : adapter.getBluetoothLeScanner();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void deliver(final ScanCallback callback, final ScanResult result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback, result);
                }
            });
            return;
        }
        if (callback != mScanCallback || result == null) {
            return;
        }
        ScanRecord record = result.getScanRecord();
        mResponse.onDeviceFounded(new SearchResult(nameOf(result.getDevice(), record),
                record == null ? null : record.getBytes()));
    }

    /**
     * The device's own name when it may be read, else the name carried in the advertisement.
     */
    private static String nameOf(BluetoothDevice device, ScanRecord record) {
        String name = null;
        if (device != null) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                // No BLUETOOTH_CONNECT permission: fall back to the advertised name.
            }
        }
        if (name == null && record != null) {
            name = record.getDeviceName();
        }
        return name;
    }

    private void finishOnMain(final ScanCallback callback, final boolean completed) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(callback, completed);
                }
            });
        } else {
            finish(callback, completed);
        }
    }

    /**
     * Ends the scan of callback if it is still the running one, then reports it: completed gives
     * onSearchStopped, otherwise onSearchCanceled.
     */
    private void finish(ScanCallback callback, boolean completed) {
        if (callback == null || callback != mScanCallback) {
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
