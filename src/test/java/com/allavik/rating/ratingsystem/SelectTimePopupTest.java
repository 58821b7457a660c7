/*
 * Shows the SelectTime popup over ReservationActivity and turns its two YiRecyclerView wheels with
 * synthetic touch drags. It checks that the finish button hands the centred day and period to the
 * listener. A first popup is finished before its days arrive and must report nothing. The second
 * popup waits for five days and two periods, drags the day wheel two rows and the period wheel one
 * row, and expects the ISO date of the third day ahead and the second period.
 */
package com.allavik.rating.ratingsystem;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.reservation.ReservationActivity;
import com.allavik.rating.ratingsystem.view.SelectTime;
import com.allavik.rating.ratingsystem.view.YiRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SelectTime popup's day and period wheels.
 */
public class SelectTimePopupTest extends AppTest {

    @Test
    public void centredDayAndPeriodGoToTheListener() throws Exception {
        login();
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        final String[] chosen = new String[2];
        // Finished before any day came: nothing is chosen.
        SelectTime early = new SelectTime(activity);
        // This listener writes only the day. chosen[0] staying null proves the listener was not
        // given a day.
        early.setOnFinishListener((day, hour) -> chosen[0] = day);
        early.show();
        // The popup's view is reached through the application shadow's latest popup window.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_finish).performClick();
        assertNull(chosen[0]);

        SelectTime popup = new SelectTime(activity);
        popup.setOnFinishListener((day, hour) -> {
            chosen[0] = day;
            chosen[1] = hour;
        });
        popup.show();
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        final YiRecyclerView days = content.findViewById(R.id.recyclerview_year);
        YiRecyclerView periods = content.findViewById(R.id.recyclerview_month);
        // The day list fills asynchronously, so the test waits for its five rows before reading
        // them.
        waitUntil(() -> days.getAdapter().getItemCount() == 5);
        assertEquals(0, days.getSelection());
        assertEquals(2, periods.getAdapter().getItemCount());
        assertEquals("明天", label(days, 0));
        assertEquals("后天", label(days, 1));
        LocalDate third = LocalDate.now().plusDays(3);
        // Rows after the second show month and day without zero padding, unlike
        // SelectTimeActivity's list.
        assertEquals(third.getMonthValue() + "月" + third.getDayOfMonth() + "日", label(days, 2));

        // A slow drag of two rows upwards, then the wheel settles on the centred row.
        int row = days.getLayoutManager().findViewByPosition(0).getHeight();
        drag(days, 2 * row);
        assertEquals(2, days.getSelection());
        // After the day wheel moves, the first period row reads 09:00-11:00.
        assertEquals("09:00-11:00", label(periods, 0));
        drag(periods, row);
        assertEquals(1, periods.getSelection());

        content.findViewById(R.id.tv_finish).performClick();
        assertEquals(third.toString(), chosen[0]);
        // The one-row drag on the period wheel selected its second row, 14:00-16:00.
        assertEquals("14:00-16:00", chosen[1]);
    }

    private static String label(YiRecyclerView wheel, int position) {
        return ((TextView) wheel.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_date)).getText().toString();
    }

    /**
     * The drag starts half of dy below the centre and moves up by dy in ten steps of 100 ms, then
     * lifts at 2000 ms. With a row of 100 px and dy of 200, y goes from centre+100 to centre-100.
     * The late lift leaves the gesture with little velocity, so the wheel settles on the row
     * nearest the centre. One second of idling lets that settling finish.
     */
    private static void drag(View wheel, int dy) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + dy / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
