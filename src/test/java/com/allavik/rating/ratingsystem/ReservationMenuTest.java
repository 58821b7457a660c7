/*
 * Builds the reservation menu and clicks its two rows in turn, checking from the activity's shadow
 * which screen each click starts.
 */
package com.allavik.rating.ratingsystem;

import android.os.Looper;

import com.allavik.rating.ratingsystem.reservation.NewReservationActivity;
import com.allavik.rating.ratingsystem.reservation.ReservationActivity;
import com.allavik.rating.ratingsystem.reservation.SortingCenterOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reservation menu's two rows.
 */
public class ReservationMenuTest extends AppTest {

    @Test
    public void rowsOpenNewReservationAndMyOrders() {
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        activity.findViewById(R.id.ll_new_reservation).performClick();
        assertEquals(NewReservationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Drains queued main-looper work between the two clicks, so nothing posted by the first
        // click is still pending when the second is made. getNextStartedActivity already took the
        // first intent off the queue, so the second assertion sees only the new one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_my_order).performClick();
        assertEquals(SortingCenterOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
