/*
 * Covers NewReservationActivity from loaded time periods to a published reservation, checked
 * through the text views, a popup and the printer log. open() logs in and waits until the server's
 * periods fill dataList, which the time popup is built from. chooseWaste stands in for the waste
 * screen by handing the started intent a result carrying ChildBeans, the same shape
 * SortingWasteRecoveryActivity returns. The tests then check the count and the total,
 * swipe-deletion of rows, the receipts printed on publishing and the refusal of a past time.
 */
package com.allavik.rating.ratingsystem;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.model.ReservationTimeListBean;
import com.allavik.rating.ratingsystem.model.SortingCenterWastePriceBean.DataBean.ListBean.ChildBean;
import com.allavik.rating.ratingsystem.reservation.NewReservationActivity;
import com.allavik.rating.ratingsystem.reservation.SortingWasteRecoveryActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new reservation, its time popup, the chosen waste, swipe to delete and publishing. */
public class NewReservationTest extends AppTest {

    private NewReservationActivity open() throws Exception {
        login();
        NewReservationActivity activity = Robolectric.buildActivity(NewReservationActivity.class).setup().get();
        // dataList fills when the periods request returns; the tests read it directly.
        waitUntil(() -> !activity.dataList.isEmpty());
        return activity;
    }

    /**
     * A chosen item as the waste screen would return it, with its price as text and its weight as
     * a float.
     */
    private static ChildBean waste(int id, String name, String price, float count) {
        ChildBean bean = new ChildBean();
        bean.setId(id);
        bean.setName(name);
        bean.setSorting_default_price(price);
        bean.setWasteCount(count);
        return bean;
    }

    /** Picks waste: SortingWasteRecoveryActivity's result comes back as the screen receives it. */
    private static void chooseWaste(NewReservationActivity activity, ChildBean... beans) {
        // Idling first clears any posted click work, so the tap is handled at once.
        idleMain();
        activity.findViewById(R.id.ll_select_waste).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SortingWasteRecoveryActivity.class.getName(), started.getComponent().getClassName());
        // receiveResult delivers the list for the started intent with result code 0.
        shadowOf(activity).receiveResult(started, 0,
                new Intent().putParcelableArrayListExtra("waste_list", new ArrayList<>(Arrays.asList(beans))));
        idleMain();
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(NewReservationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void publishesTheChosenTimeAndWaste() throws Exception {
        NewReservationActivity activity = open();
        assertEquals("请选择", text(activity, R.id.tv_time));
        assertFalse(activity.findViewById(R.id.tv_new_reservation).isEnabled());
        List<ReservationTimeListBean.DataBean> days = new ArrayList<>(activity.dataList);
        // With dataList emptied, tapping the time row opens no popup; the periods are put back
        // right after.
        activity.dataList.clear(); // no periods to offer: nothing opens
        activity.findViewById(R.id.ll_select_time).performClick();
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        activity.dataList.addAll(days);

        idleMain();
        activity.findViewById(R.id.ll_select_time).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        NumberPickerView day = popup.findViewById(R.id.pickerDay);
        NumberPickerView hour = popup.findViewById(R.id.pickerHour);
        // The first day offered is tomorrow, and each day offers the two periods shown.
        assertEquals(LocalDate.now().plusDays(1).toString(), day.getDisplayedValues()[0]);
        assertEquals(Arrays.asList("09:00-11:00", "14:00-16:00"), Arrays.asList(hour.getDisplayedValues()));
        // Index 1 on both pickers gives the day after tomorrow and the afternoon period, as the
        // time text then shows.
        day.scrollToValue(1);
        hour.scrollToValue(1);
        popup.findViewById(R.id.txtConfirm).performClick();
        assertEquals(LocalDate.now().plusDays(2) + " 14:00-16:00", text(activity, R.id.tv_time));

        chooseWaste(activity, waste(101, "纸板箱", "0.8", 5f), waste(301, "易拉罐", "2.5", 2.3f));
        assertEquals("共2件", text(activity, R.id.tv_waste));
        // 5 × 0.8 + 2.3 × 2.5 = 4 + 5.75 = 9.75, shown as 9.8, and the publish button now enables.
        assertEquals("9.8绿叶币", text(activity, R.id.tv_order_amount));
        assertTrue(activity.findViewById(R.id.tv_new_reservation).isEnabled());

        // Clearing the log leaves only this publish's "Printer" lines to match.
        ShadowLog.clear();
        activity.findViewById(R.id.tv_new_reservation).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        StringBuilder printed = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Printer")) {
            printed.append(item.msg).append('|');
        }
        // Each item prints a bold, underlined text line with its kind and weight (5 shows as "5",
        // not "5.0"), then a barcode of 13 digits; (?s) lets .* cross the newlines.
        String receipt = "text size=24.0 bold=true underline=true: .*种类：%s\n　重量：%s斤\\|";
        String barcode = "barcode symbology=8 height=162 width=2 textPosition=2: \\d{13}\\|";
        assertTrue(printed.toString(), printed.toString().matches("(?s)" + String.format(receipt, "纸板箱", "5") + barcode
                + String.format(receipt, "易拉罐", "2.3") + barcode));
    }

    @Test
    public void swipeDeleteRecomputesCountAndTotal() throws Exception {
        NewReservationActivity activity = open();
        chooseWaste(activity, waste(101, "纸板箱", "0.8", 5f), waste(301, "易拉罐", "2.5", 2.3f));
        // Deleting the second item leaves 5 × 0.8 = 4.0; deleting the last one too resets the
        // count text, zeroes the total and hides the list.
        deleteRow(activity, 1);
        assertEquals("共1件", text(activity, R.id.tv_waste));
        assertEquals("4.0绿叶币", text(activity, R.id.tv_order_amount));
        deleteRow(activity, 0);
        assertEquals("请选择", text(activity, R.id.tv_waste));
        assertEquals("0.0绿叶币", text(activity, R.id.tv_order_amount));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_waste_list).getVisibility());
    }

    /** Opens the row's right swipe menu and taps its delete button. */
    private static void deleteRow(NewReservationActivity activity, int position) {
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recyclerview_waste);
        // The 1 s of looper time lets the menu's opening animation run.
        list.smoothOpenRightMenu(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.computeScroll(); // the step of a drawing pass (which Robolectric skips) that opens the menu
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        idleMain();
    }

    @Test
    public void aPastTimeIsRefused() throws Exception {
        NewReservationActivity activity = open();
        ((TextView) activity.findViewById(R.id.tv_time)).setText("2020-01-01 09:00-11:00");
        chooseWaste(activity, waste(102, "旧书报", "1.0", 4f));
        activity.findViewById(R.id.tv_new_reservation).performClick();
        // Publishing is refused with the expired-time message and the screen stays open.
        assertEquals(activity.getString(R.string.current_time_has_expired), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
