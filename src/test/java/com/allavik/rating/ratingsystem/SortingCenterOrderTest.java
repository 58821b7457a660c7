/*
 * Drives SortingCenterOrderActivity under Robolectric after login(), with orders booked and listed
 * through the same OkGoUtil requests the app makes. subscribe and orders post a request and wait
 * until its JsonCallback fills a one-element array. firstRow idles the main looper until the list
 * has laid out an order row at position 1. list finds a tab's RefreshRecyclerView by the exact
 * class of its fragment. The first test checks the tabs and the row click, and the second checks
 * pull-to-refresh and load-more paging.
 */
package com.allavik.rating.ratingsystem;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.fragment.OrderAllFragment;
import com.allavik.rating.ratingsystem.fragment.OrderCancelFragment;
import com.allavik.rating.ratingsystem.fragment.OrderFinishedFragment;
import com.allavik.rating.ratingsystem.fragment.OrderUnFinishedFragment;
import com.allavik.rating.ratingsystem.model.ReservationTimeListBean;
import com.allavik.rating.ratingsystem.model.SortingOrderListBean;
import com.allavik.rating.ratingsystem.model.SortingSubscribeBean;
import com.allavik.rating.ratingsystem.reservation.SortingCenterOrderActivity;
import com.allavik.rating.ratingsystem.reservation.SortingCenterOrderDetailActivity;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.view.RefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: four tabs, each listing its endpoint's orders page by page; a row opens the order's detail.
 */
public class SortingCenterOrderTest extends AppTest {

    @Test
    public void theFourTabsListTheirEndpointsAndARowOpensTheDetail() throws Exception {
        login();
        // The new order should lead the first two tabs, and its serial is the extra the detail
        // screen must receive.
        String serial = subscribe(101).getSerial();
        SortingCenterOrderActivity activity = Robolectric.buildActivity(SortingCenterOrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp);
        CommonNavigator navigator = ((MagicIndicator) activity.findViewById(R.id.indicator)).getNavigator();
        String[] titles = {"全部", "进行中", "已完成", "已取消"};
        Class<?>[] pages = {OrderAllFragment.class, OrderUnFinishedFragment.class, OrderFinishedFragment.class, OrderCancelFragment.class};
        String[] statuses = {"待接单", "待接单", "已完成", "已取消"};
        View row = null;
        // The pager starts on tab 0, so going from 3 down makes every click a real change of page.
        // It also leaves row as the first row of the all-orders tab, which is used after the loop.
        for (int i = 3; i >= 0; i--) {
            BadgePagerTitleView tab = (BadgePagerTitleView) navigator.getPagerTitleView(i);
            TextView title = (TextView) tab.getChildAt(0);
            assertEquals(titles[i], title.getText().toString());
            assertTrue(tab.getChildAt(1) instanceof ImageView);   // the red dot, hidden
            assertEquals(View.GONE, tab.getChildAt(1).getVisibility());
            // The click goes to the title view, child 0, not to the tab container.
            title.performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(i, navigator.getSelectedIndex());
            row = firstRow(list(activity, pages[i]));
            assertEquals(statuses[i], text(row, R.id.tv_order_status));
            // The new order is pending, so it heads tab 0 (all) and tab 1 (in progress) but
            // neither the finished nor the cancelled tab.
            assertEquals(i < 2, serial.equals(text(row, R.id.tv_order_number)));
            assertEquals(i == 2, "2501060001".equals(text(row, R.id.tv_order_number)));   // the only finished order
        }
        // subscribe booked the first period of the first listed day, so this row shows that date
        // followed by the period's range.
        assertTrue(text(row, R.id.tv_visiting_day).matches("\\d{4}-\\d\\d-\\d\\d 09:00-11:00"));
        // subscribe sent weight 2 for item 101, and the row shows the estimate for it.
        assertEquals("预估金额：1.6绿叶币", text(row, R.id.tv_estimate_price));
        row.performClick();
        // Clicking the row starts the detail screen with the order's serial as its ORDER_NUMBER
        // extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortingCenterOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(serial, next.getStringExtra(SortingCenterOrderDetailActivity.ORDER_NUMBER));
    }

    @Test
    public void pullReloadsPageOneAndEachLoadMoreAppendsTheNextPage() throws Exception {
        login();
        // The loop books orders until page 3 of the all-list has data, so there are more than two
        // pages and both load-mores below have rows to append.
        while (orders(3).getData().isEmpty()) {
            subscribe(102);
        }
        SortingCenterOrderActivity activity = Robolectric.buildActivity(SortingCenterOrderActivity.class).setup().get();
        RefreshRecyclerView list = list(activity, OrderAllFragment.class);
        // The loop waits for the first load before booking, so seeing the new serial on top later
        // proves that the pull reloaded the list.
        firstRow(list);
        String serial = subscribe(101).getSerial();
        // A short pull that ends in a cancel closes again, and the next pull starts afresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_CANCEL, 150}}) {
            // The arguments are downTime 0, eventTime 0, the action, x 100, y from the step, and
            // meta state 0, giving a 50-pixel drag from y 100 to 150.
            list.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        // settle lets the closing of the refresh view finish before its height is checked.
        settle();
        assertEquals(0, list.getRefreshViewHeight());
        // A 600-pixel drag released with ACTION_UP starts a refresh, so the header stays open
        // while page 1 loads.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        assertNotEquals(0, list.getRefreshViewHeight());
        waitUntil(() -> serial.equals(text(firstRow(list), R.id.tv_order_number)));
        settle();
        assertEquals(0, list.getRefreshViewHeight());   // onCompleted closed the refresh view
        // One header plus the ten rows of page 1: the refresh replaced the list rather than
        // appending to it.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers load-more, which appends page 2 and gives 1 + 20
        // items.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 20);
        settle();
        list.scrollBy(0, 100000);   // taken only if onCompleted ended the first load-more
        // The count is only required to grow, because page 3 may hold fewer than ten rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 1 + 20);
    }

    /** The first order's row (position 0 is the refresh header), once laid out. */
    static View firstRow(RefreshRecyclerView list) throws Exception {
        // Each check advances the main looper 20 ms so layout and pending callbacks run. The
        // holder must also contain the order-number view before it counts.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
            return holder != null && holder.itemView.findViewById(R.id.tv_order_number) != null;
        });
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /**
     * Advances the main looper's clock by one second and runs the tasks that fall due in it, such
     * as view animations.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View view, int id) {
        // Throws if the id is missing from the view or is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RefreshRecyclerView list(SortingCenterOrderActivity activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The class must match exactly, so a subclass of the page class is not found. A page
            // not yet added ends in the AssertionError below.
            if (fragment.getClass() == page) {
                return fragment.getView().findViewById(R.id.recyclerview_order);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Books 2 of each item for the first period, as NewReservationActivity sends it; returns the new order's row. */
    static SortingOrderListBean.DataBean subscribe(int... items) throws Exception {
        // The anonymous callback can only write into an effectively final local, hence the
        // one-element holder.
        ReservationTimeListBean[] days = new ReservationTimeListBean[1];
        OkGoUtil.postRequest(NetworkConfig.VISITING_PERIOD_LIST, new JsonCallback<ReservationTimeListBean>() {
            @Override
            public void onSuccess(ReservationTimeListBean bean) {
                days[0] = bean;
            }
        });
        waitUntil(() -> days[0] != null);
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < items.length; i++) {
            // For example, items {101, 102} give category[0] = {"second_id":101,"weight":2} and
            // category[1] = {"second_id":102,"weight":2}.
            map.put("category[" + i + "]", "{\"second_id\":" + items[i] + ",\"weight\":2}");
        }
        ReservationTimeListBean.DataBean day = days[0].getData().get(0);
        // The value is the day, a space, then the text of its first period.
        map.put("visiting_day", day.getDay() + " " + day.getPeriods().get(0));
        SortingSubscribeBean[] done = new SortingSubscribeBean[1];
        OkGoUtil.postRequest(NetworkConfig.SORTING_SUBSCRIBE, map, new JsonCallback<SortingSubscribeBean>() {
            @Override
            public void onSuccess(SortingSubscribeBean bean) {
                done[0] = bean;
            }
        });
        waitUntil(() -> done[0] != null);
        // The new order is matched by the id of the response's first print, and only page 1 is
        // searched.
        for (SortingOrderListBean.DataBean order : orders(1).getData()) {
            if (order.getId().equals(done[0].getData().getPrints().get(0).getId())) {
                return order;
            }
        }
        throw new AssertionError("new order not listed");
    }

    private static SortingOrderListBean orders(int page) throws Exception {
        SortingOrderListBean[] result = new SortingOrderListBean[1];
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(page));
        OkGoUtil.postRequest(NetworkConfig.SORTING_ALL_LIST, map, new JsonCallback<SortingOrderListBean>() {
            @Override
            public void onSuccess(SortingOrderListBean bean) {
                result[0] = bean;
            }
        });
        waitUntil(() -> result[0] != null);
        return result[0];
    }
}
