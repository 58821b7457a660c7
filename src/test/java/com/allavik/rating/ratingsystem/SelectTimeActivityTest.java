/*
 * Opens SelectTimeActivity with a plain intent. It checks that the date list holds 60 rows,
 * starting with the labels for tomorrow and the day after and ending with today plus 60 days,
 * written as zero-padded month and day. It then checks that cancel finishes the screen with
 * RESULT_CANCELED. label scrolls each row into view first, because RecyclerView only lays out rows
 * that are on screen.
 */
package com.allavik.rating.ratingsystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.view.SelectTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SelectTimeActivity lists the 60 days after today and cancels with RESULT_CANCELED.
 */
public class SelectTimeActivityTest extends AppTest {

    @Test
    public void listsSixtyDaysAndCancels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTimeActivity.class);
        SelectTimeActivity activity = Robolectric.buildActivity(SelectTimeActivity.class, intent).setup().get();
        RecyclerView dates = activity.findViewById(R.id.recyclerview_date);
        assertEquals(60, dates.getAdapter().getItemCount());
        assertEquals("明天", label(dates, 0));
        assertEquals("后天", label(dates, 1));
        // Row 0 is today plus one, so row 59 is today plus 60. %02d pads single-digit months and
        // days with a leading zero.
        LocalDate last = LocalDate.now().plusDays(60);
        assertEquals(String.format("%02d月%02d日", last.getMonthValue(), last.getDayOfMonth()), label(dates, 59));

        activity.findViewById(R.id.tv_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static String label(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the layout pass for the scroll run, so findViewByPosition
        // finds the row.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_date)).getText().toString();
    }
}
