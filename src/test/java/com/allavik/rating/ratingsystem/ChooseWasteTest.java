/*
 * Drives SortingWasteRecoveryActivity under Robolectric after logging in through AppTest, checking
 * category switching, typed weights, scale readings, reset and the list the screen returns. Scale
 * readings are delivered by building a BLE ScanResult from raw advertising bytes and handing it to
 * every scan callback the shadow adapter holds. The helpers idle the main looper before reading
 * rows, so the adapter's posted updates and layouts have run. A row found by getChildAt is only
 * the row at that adapter position because every row fits on the screen.
 */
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

/** Choosing waste on SortingWasteRecoveryActivity, typed or read from the Bluetooth scale. */
public class ChooseWasteTest extends AppTest {

    /**
     * The login comes first, so the cookie jar holds the session that the screen's waste-list
     * request needs.
     */
    private SortingWasteRecoveryActivity open() throws Exception {
        login();
        // Both location permissions are granted before setup(), so the activity is created with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SortingWasteRecoveryActivity activity = Robolectric.buildActivity(SortingWasteRecoveryActivity.class).setup().get();
        // The first category's rows arrive from the server on another thread; two bound rows show
        // that its list has loaded.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerview_waste)).getChildCount() == 2);
        return activity;
    }

    /** The list's row at position (all rows fit on the screen). */
    private static View row(SortingWasteRecoveryActivity activity, int list, int position) {
        // Idling first lets pending adapter changes and layout passes run, so the child at this
        // index reflects the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the weight field of the waste list's row at position and types text into it. */
    private static EditText type(SortingWasteRecoveryActivity activity, int position, String text) {
        EditText field = row(activity, R.id.recyclerview_waste, position).findViewById(R.id.et_weight);
        // Focus goes to the field before typing; the tests expect scale readings to land in the
        // field that has focus.
        field.requestFocus();
        field.setText(text);
        return field;
    }

    /** The scale advertises record: its bytes 9..12 carry the weight. */
    /** The scale sends 00 00 10 1B as record bytes 9..12: (16 + 27/100) * 2 = 32.54 -> 32.5. */
    private static final byte[] READING = {0x02, 0x01, 0x06, 0x09, (byte) 0xFF, 0, 0, 0, 0, 0x00, 0x00, 0x10, 0x1B};

    private static void weigh(SortingWasteRecoveryActivity activity, byte[] record) {
        // The scan goes through the adapter that the activity itself gets from BluetoothManager,
        // so the shadow's registered callbacks are the activity's.
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The device carries the scale's advertised name, so the result looks like it comes from
        // the scale.
        shadowOf(scale).setName("Digital_Scale_Lytech");
        // parseFromBytes builds a ScanRecord from the raw advertising bytes; -50 is the signal
        // strength and 0 the timestamp.
        ScanResult result = new ScanResult(scale, ScanRecord.parseFromBytes(record), -50, 0L);
        // The callbacks are copied first, so a callback that stops or restarts scanning while
        // handling the result cannot change the list being iterated.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Idling runs whatever the callback posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One pass through a category change, three kinds of typed input, scale readings until they
     * settle, and the confirm that returns exactly the two usable weights.
     */
    @Test
    public void weightsTypedOrWeighedComeBack() throws Exception {
        SortingWasteRecoveryActivity activity = open();
        assertEquals("纸类", text(row(activity, R.id.recyclerview_kind, 0), R.id.tv_kind_name));
        assertEquals("纸板箱", text(row(activity, R.id.recyclerview_waste, 0), R.id.tv_waste_name));

        // Tapping the third category swaps in its three rows and moves the selected state from the
        // first category to it.
        row(activity, R.id.recyclerview_kind, 2).performClick();
        assertEquals("易拉罐", text(row(activity, R.id.recyclerview_waste, 0), R.id.tv_waste_name));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerview_waste)).getChildCount());
        assertTrue(row(activity, R.id.recyclerview_kind, 2).findViewById(R.id.tv_kind_name).isSelected());
        assertFalse(row(activity, R.id.recyclerview_kind, 0).findViewById(R.id.tv_kind_name).isSelected());

        // The can row gets 3.5; the appended 5 would be a second decimal and is refused, so 3.5 is
        // what comes back.
        EditText can = type(activity, 0, "3.5");
        can.append("5"); // a second decimal is refused
        // The lone point in row 2 is typed and kept out of the result, which holds just two
        // entries.
        type(activity, 2, "."); // a lone point is no weight
        EditText iron = type(activity, 1, "2.5"); // its decimal limit must not cut the scale's longer weight

        // A copy is used because the record is changed below, and READING must stay as it is for
        // the other tests.
        byte[] record = READING.clone();
        weigh(activity, record);
        assertEquals("32.5", iron.getText().toString());
        // The same reading, unchanged for 2 s, has settled: the field stops taking readings.
        weigh(activity, record);
        // Two identical readings followed by 2 s of looper time count as a settled weight, after
        // which the iron field has lost focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(iron.hasFocus());
        // A changed reading after settling must leave the field at 32.5, since no field is taking
        // readings any more.
        record[12] = 0x30;
        weigh(activity, record);
        assertEquals("32.5", iron.getText().toString());

        ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        // The toolbar's third child confirms: the activity finishes and leaves the chosen waste
        // under "waste_list".
        assertTrue(activity.isFinishing());
        ArrayList<ChildBean> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("waste_list");
        // Only the can (3.5) and the iron row (id 302, 32.5) come back; the lone point counts as
        // no weight.
        assertEquals(2, chosen.size());
        assertEquals("易拉罐", chosen.get(0).getName());
        assertEquals(3.5f, chosen.get(0).getWasteCount(), 0f);
        assertEquals(302, chosen.get(1).getId());
        assertEquals(32.5f, chosen.get(1).getWasteCount(), 0f);
    }

    /**
     * Reset empties the typed weight, a later reading no longer fills it, and confirming with
     * nothing chosen shows a toast while the screen stays open.
     */
    @Test
    public void resetLeavesNothingToReturn() throws Exception {
        SortingWasteRecoveryActivity activity = open();
        type(activity, 0, "2");

        activity.findViewById(R.id.tv_reset).performClick();
        assertEquals("", text(row(activity, R.id.recyclerview_waste, 0), R.id.et_weight));
        weigh(activity, READING);
        assertEquals("", text(row(activity, R.id.recyclerview_waste, 0), R.id.et_weight));
        ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        assertEquals("你还没有选择添加任何废品哦", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * A one-decimal limit applied while the text held "2.5" must lapse once the text is cleared,
     * so "1500" is kept whole.
     */
    @Test
    public void decimalLimitHoldsOnlyWhileTheTextHasAPoint() throws Exception {
        SortingWasteRecoveryActivity activity = open();
        EditText box = row(activity, R.id.recyclerview_waste, 0).findViewById(R.id.et_weight);
        box.setText("2.5");
        box.setText("");
        box.setText("1500");
        assertEquals("1500", box.getText().toString());

        // Row views are reused across categories: 易拉罐's 6.9 must not cut 塑料瓶's 16.7.
        row(activity, R.id.recyclerview_kind, 1).performClick();
        type(activity, 0, "16.7");
        row(activity, R.id.recyclerview_kind, 2).performClick();
        type(activity, 0, "6.9");
        // Returning to the second category must show 16.7 again, though its row view was reused
        // for the third category's 6.9.
        row(activity, R.id.recyclerview_kind, 1).performClick();
        assertEquals("16.7", text(row(activity, R.id.recyclerview_waste, 0), R.id.et_weight));
    }

    /**
     * A category tap ends reading into the field that had focus, and a reading after the settle
     * time fills no row.
     */
    @Test
    public void afterACategoryTapNoFieldTakesReadingsUntilOneIsTapped() throws Exception {
        SortingWasteRecoveryActivity activity = open();
        type(activity, 0, "2");
        weigh(activity, READING);
        weigh(activity, READING); // the same reading again: it settles in 2 s
        row(activity, R.id.recyclerview_kind, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the rows are laid out anew and the settle time passes before a reading comes
        weigh(activity, READING);
        for (int i = 0; i < 3; i++) {
            assertEquals("", text(row(activity, R.id.recyclerview_waste, i), R.id.et_weight));
        }
    }
}
