package com.allavik.rating.ratingsystem;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.model.SortingCenterWastePriceBean.DataBean.ListBean.ChildBean;
import com.allavik.rating.ratingsystem.reservation.SortingWasteRecoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: choosing waste on SortingWasteRecoveryActivity, typed or read from the Bluetooth scale. */
public class ChooseWasteTest extends AppTest {

    private SortingWasteRecoveryActivity open() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SortingWasteRecoveryActivity activity = Robolectric.buildActivity(SortingWasteRecoveryActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerview_waste)).getChildCount() == 2);
        return activity;
    }

    /** The list's row at position (all rows fit on the screen). */
    private static View row(SortingWasteRecoveryActivity activity, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void advertise(BluetoothAdapter adapter, BluetoothDevice scale, byte[] record) {
        ScanResult result = new ScanResult(scale, ScanRecord.parseFromBytes(record), -50, 0L);
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weightsTypedOrWeighedComeBack() throws Exception {
        SortingWasteRecoveryActivity activity = open();
        assertEquals("纸类", text(row(activity, R.id.recyclerview_kind, 0), R.id.tv_kind_name));
        assertEquals("纸板箱", text(row(activity, R.id.recyclerview_waste, 0), R.id.tv_waste_name));

        row(activity, R.id.recyclerview_kind, 2).performClick();
        assertEquals("易拉罐", text(row(activity, R.id.recyclerview_waste, 0), R.id.tv_waste_name));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerview_waste)).getChildCount());
        assertTrue(row(activity, R.id.recyclerview_kind, 2).findViewById(R.id.tv_kind_name).isSelected());
        assertFalse(row(activity, R.id.recyclerview_kind, 0).findViewById(R.id.tv_kind_name).isSelected());

        EditText can = row(activity, R.id.recyclerview_waste, 0).findViewById(R.id.et_weight);
        can.requestFocus();
        can.setText("3.5");
        can.append("5"); // a second decimal is refused
        EditText iron = row(activity, R.id.recyclerview_waste, 1).findViewById(R.id.et_weight);
        iron.requestFocus();

        // The scale sends 00 00 10 1B as record bytes 9..12: (16 + 27/100) * 2 = 32.54 -> 32.5.
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scale).setName("Digital_Scale_Lytech");
        byte[] record = {0x02, 0x01, 0x06, 0x09, (byte) 0xFF, 0, 0, 0, 0, 0x00, 0x00, 0x10, 0x1B};
        advertise(adapter, scale, record);
        assertEquals("32.5", iron.getText().toString());
        // The same reading, unchanged for 2 s, has settled: the field stops taking readings.
        advertise(adapter, scale, record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(iron.hasFocus());
        record[12] = 0x30;
        advertise(adapter, scale, record);
        assertEquals("32.5", iron.getText().toString());

        ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        ArrayList<ChildBean> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("waste_list");
        assertEquals(2, chosen.size());
        assertEquals("易拉罐", chosen.get(0).getName());
        assertEquals(3.5f, chosen.get(0).getWasteCount(), 0f);
        assertEquals(302, chosen.get(1).getId());
        assertEquals(32.5f, chosen.get(1).getWasteCount(), 0f);
    }

    @Test
    public void resetLeavesNothingToReturn() throws Exception {
        SortingWasteRecoveryActivity activity = open();
        EditText box = row(activity, R.id.recyclerview_waste, 0).findViewById(R.id.et_weight);
        box.requestFocus();
        box.setText("2");
        activity.findViewById(R.id.et_request_focus).requestFocus();

        activity.findViewById(R.id.tv_reset).performClick();
        assertEquals("", text(row(activity, R.id.recyclerview_waste, 0), R.id.et_weight));
        ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        assertEquals("你还没有选择添加任何废品哦", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
