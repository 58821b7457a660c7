/*
 * Opens SortingCenterOrderDetailActivity by order serial against the test server. Some orders are
 * made fresh with SortingCenterOrderTest.subscribe; others are fixed serials whose status is noted
 * beside them. The first test checks which sections, icons and texts each status shows. The rest
 * act on the screen: confirming the weighing, changing the visit time through the popup's pickers,
 * cancelling through the dialog, printing receipts that appear as Printer log lines, and dialling
 * the phone numbers. open waits until the order number shows and lets pending work settle before
 * any check. click idles the main looper after each click so the next click is accepted.
 */
package com.allavik.rating.ratingsystem;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.model.ReservationTimeListBean;
import com.allavik.rating.ratingsystem.model.SortingOrderListBean;
import com.allavik.rating.ratingsystem.reservation.SortingCenterOrderDetailActivity;
import com.allavik.rating.ratingsystem.view.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import static com.allavik.rating.ratingsystem.SortingCenterOrderTest.settle;
import static com.allavik.rating.ratingsystem.SortingCenterOrderTest.subscribe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order detail: the layout of each status, changing the time, cancelling, confirming the weighing, calling and printing.
 */
public class SortingCenterOrderDetailTest extends AppTest {

    /** Statuses 1 and 6 here; 5 after cancelling, 7 and 8 around confirming the weighing below. */
    @Test
    public void showsTheLayoutOfEachStatus() throws Exception {
        login();
        // A fresh order from subscribe, which this test reads as status 1.
        SortingOrderListBean.DataBean order = subscribe(101);
        SortingCenterOrderDetailActivity a = open(order.getSerial(), null);
        assertShown(a, R.id.ll_order_unaccepted, R.id.ll_pick_up_time, R.id.ll_accepted_view);
        assertGone(a, R.id.ll_not_order_unaccepted, R.id.btn_confirm_weight, R.id.ll_sorting_center);
        // The title bar's right-hand text is the print-all action for this status.
        assertEquals("一键打印", rightAction(a).getText().toString());
        assertEquals(order.getVisiting_day(), text(a, R.id.tv_pick_up_timer));
        assertEquals("预估金额：1.6绿叶币", text(a, R.id.tv_estimate_price));
        View row = row(a, 0);
        assertEquals("纸板箱", text(row, R.id.tv_waste_name));
        assertShown(row, R.id.tv_print_order);
        assertGone(row, R.id.tv_sorting_center_weight);

        a = open("2501060001", null);   // 6: finished
        assertShown(a, R.id.ll_sorting_center, R.id.ll_pay_number, R.id.ll_order_confirm_time);
        assertGone(a, R.id.ll_pick_up_time, R.id.ll_order_cancel_time, R.id.btn_confirm_weight);
        // The icon is identified by the resource it was created from, through the drawable's
        // shadow.
        assertIcon(a, R.drawable.appointment_completed_icon);
        assertEquals("城东分拣中心", text(a, R.id.tv_sorting_center_address));
        assertEquals("202501071605001", text(a, R.id.tv_pay_number));
        assertEquals("实收金额：8.84绿叶币", text(a, R.id.tv_estimate_price));
        assertEquals("4.8", text(row(a, 0), R.id.tv_sorting_center_weight));
        // At status 6 the row has no print view at all, so findViewById returns null rather than a
        // hidden view.
        assertNull(row(a, 0).findViewById(R.id.tv_print_order));
    }

    @Test
    public void confirmsTheWeighingAtStatusSevenAndReloads() throws Exception {
        login();
        SortingCenterOrderDetailActivity a = open("2501120004", null);
        assertShown(a, R.id.btn_confirm_weight, R.id.ll_sorting_center);
        assertIcon(a, R.drawable.appointment_unweighed_icon);
        click(a.findViewById(R.id.btn_confirm_weight));
        // The test waits for the button to go, which happens once the confirm request has answered
        // and the order has reloaded.
        waitUntil(() -> a.findViewById(R.id.btn_confirm_weight).getVisibility() == View.GONE);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertIcon(a, R.drawable.appointment_unpaid_icon);   // 8: waiting for payment
        assertShown(a, R.id.ll_sorting_center);
    }

    @Test
    public void changesTheVisitingTimeThroughThePopupsPickers() throws Exception {
        login();
        String serial = subscribe(101).getSerial();
        SortingCenterOrderDetailActivity a = open(serial, null);
        // dataList holds the days the activity loaded asynchronously; it is read straight off the
        // activity once filled.
        waitUntil(() -> !a.dataList.isEmpty());
        // A copy is kept so the list can be restored after it is emptied below.
        List<ReservationTimeListBean.DataBean> days = new ArrayList<>(a.dataList);
        a.dataList.clear(); // no periods to offer: nothing opens
        click(a.findViewById(R.id.btnVisitChangeVisitTime));
        // With no periods to offer, no popup window was created at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        a.dataList.addAll(days);
        a.dataList.get(0).getPeriods().remove(1); // the days' periods differ
        click(a.findViewById(R.id.btnVisitChangeVisitTime));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPickerView day = popup.getContentView().findViewById(R.id.pickerDay);
        NumberPickerView period = popup.getContentView().findViewById(R.id.pickerHour);
        // Picks day index 2 and period index 1. The expected text joins dataList's entries at
        // those indices with one space.
        day.scrollToValue(2);
        period.scrollToValue(1);
        String chosen = a.dataList.get(2).getDay() + " " + a.dataList.get(2).getPeriods().get(1);
        popup.getContentView().findViewById(R.id.txtConfirm).performClick();
        assertFalse(popup.isShowing());
        // The window alpha is back to exactly 1 once the popup has closed.
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new screen opened on the same serial shows the time the server stored.
        assertEquals(chosen, text(open(serial, null), R.id.tv_pick_up_timer));
    }

    @Test
    public void cancelsThroughTheDialogAndReloadsIntoTheCancelledLayout() throws Exception {
        login();
        SortingCenterOrderDetailActivity a = open(subscribe(101).getSerial(), null);
        click(a.findViewById(R.id.btnVisitCancel));
        // The close icon dismisses the dialog without cancelling the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.btnVisitCancel));
        // The dialog's txtBtn confirms the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtn).performClick();
        waitUntil(() -> a.findViewById(R.id.ll_order_cancel_time).getVisibility() == View.VISIBLE);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertGone(a, R.id.ll_order_unaccepted, R.id.ll_sorting_center);
        assertEquals(View.GONE, rightAction(a).getVisibility());
        assertIcon(a, R.drawable.appointment_canceled_icon);
        // Settling lets the rows rebind to the cancelled data before they are read.
        settle();
        assertGone(row(a, 0), R.id.tv_print_order);
        assertEquals("--", text(row(a, 0), R.id.tv_sorting_center_weight));
    }

    @Test
    public void printsAReceiptPerRowWithTheBarcodeOrJustTheTappedRow() throws Exception {
        login();
        SortingOrderListBean.DataBean order = subscribe(101, 301);
        SortingCenterOrderDetailActivity a = open(order.getSerial(), null);
        // Left-pads the order id with zeros to 13 characters by cutting the zero string by the
        // id's length. Id 42 gives 0000000000042. An id longer than 13 characters would make
        // substring throw.
        String barcode = "barcode symbology=8 height=162 width=2 textPosition=2: "
                + "0000000000000".substring(order.getId().length()) + order.getId();
        String paper = receipt("纸板箱"), can = receipt("易拉罐");
        rightAction(a).performClick();
        // The title action prints every row in row order, and each receipt is followed by the
        // barcode.
        assertEquals(List.of(paper, barcode, can, barcode), printed());
        // The log is cleared so the next check sees only the single row's print.
        ShadowLog.clear();
        row(a, 1).findViewById(R.id.tv_print_order).performClick();
        assertEquals(List.of(can, barcode), printed());
    }

    @Test
    public void callButtonsDialOrToastAnEmptyNumberAndBackWithGtOpensTheMainMenu() throws Exception {
        login();
        SortingCenterOrderDetailActivity a = open("2501100003", "gt");   // 4: numbers of center and driver
        // Numbers are listed in the same order as the buttons below.
        String[] numbers = {"057188886666", "13900139000", "400-000-0000"};
        int[] buttons = {R.id.iv_call_phone, R.id.iv_call_driver_phone, R.id.iv_call_customer_service};
        for (int i = 0; i < 3; i++) {
            click(a.findViewById(buttons[i]));
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + numbers[i], dial.getDataString());
        }
        // Back on a screen opened with pageType gt starts MainActivity and finishes.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = open("2501080002", null);   // 5: no numbers
        click(a.findViewById(R.id.iv_call_phone));
        // For this order without numbers the call button only toasts, and the toast text must be
        // 16.
        assertEquals("16", ShadowToast.getTextOfLatestToast());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without gt, back starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static SortingCenterOrderDetailActivity open(String serial, String pageType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortingCenterOrderDetailActivity.class)
                .putExtra(SortingCenterOrderDetailActivity.ORDER_NUMBER, serial).putExtra("pageType", pageType);
        SortingCenterOrderDetailActivity a = Robolectric.buildActivity(SortingCenterOrderDetailActivity.class, intent).setup().get();
        // Waiting on the shown order number means the detail request has answered. settle then
        // lets any follow-up work finish.
        waitUntil(() -> serial.equals(text(a, R.id.tv_order_number)));
        settle();
        return a;
    }

    /** A click through ButterKnife's debouncing listener, which takes the next click only after the main looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(Object root) {
        // Accepts either a View or the activity, taking the decor view for the activity, so the
        // helpers serve both the whole screen and a single row.
        return root instanceof View ? (View) root : ((SortingCenterOrderDetailActivity) root).getWindow().getDecorView();
    }

    private static String text(Object root, int id) {
        return SortingCenterOrderTest.text(view(root), id);
    }

    private static TextView rightAction(SortingCenterOrderDetailActivity a) {
        // getChildAt(2) is TitleBar's third child, used as its right-hand action.
        return (TextView) ((TitleBar) a.findViewById(R.id.toolbar)).getChildAt(2);
    }

    private static View row(SortingCenterOrderDetailActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Only rows
        // 0 and 1 are read here.
        return ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview_waste))
                .findViewHolderForAdapterPosition(position).itemView;
    }

    private static String receipt(String waste) {
        return "text size=24.0 bold=true underline=true: \u3000回收点：绿叶小学回收点\n\u3000种类：" + waste + "\n\u3000重量：2斤";
    }

    private static List<String> printed() {
        // Keeps only the Printer tag's messages and drops the connected lines, so the list holds
        // only printed content in order.
        return ShadowLog.getLogsForTag("Printer").stream().map(log -> log.msg).filter(msg -> !msg.equals("connected")).collect(Collectors.toList());
    }

    private static void assertIcon(SortingCenterOrderDetailActivity a, int drawable) {
        assertEquals(drawable, shadowOf(((ImageView) a.findViewById(R.id.iv_order_status)).getDrawable()).getCreatedFromResId());
    }

    private static void assertShown(Object root, int... ids) {
        for (int id : ids) {
            // The view's resource entry name is the failure message, so a failing check names the
            // view.
            assertEquals(view(root).getResources().getResourceEntryName(id), View.VISIBLE, view(root).findViewById(id).getVisibility());
        }
    }

    private static void assertGone(Object root, int... ids) {
        for (int id : ids) {
            assertEquals(view(root).getResources().getResourceEntryName(id), View.GONE, view(root).findViewById(id).getVisibility());
        }
    }
}
