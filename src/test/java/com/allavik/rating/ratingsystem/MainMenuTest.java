/*
 * Opens MainActivity, checks that its window draws under a transparent status bar, then clicks
 * each of the three tiles and checks which activity it starts.
 */
package com.allavik.rating.ratingsystem;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.allavik.rating.ratingsystem.reservation.ReservationActivity;
import com.allavik.rating.ratingsystem.ui.personal.PersonCenterActivity;
import com.allavik.rating.ratingsystem.ui.score.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's three tiles. */
public class MainMenuTest extends AppTest {

    @Test
    public void theTilesOpenScanningReservationsAndThePersonalCenter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The status bar is transparent and the layout-fullscreen flag is set, so content extends
        // under it.
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

        int[] tiles = {R.id.ll_recycle_waste, R.id.ll_reserve_sort_center, R.id.ll_user_center};
        Class<?>[] screens = {ScanActivity.class, ReservationActivity.class, PersonCenterActivity.class};
        // Tiles and screens are paired by index; idling after each click lets the posted click
        // work finish before the next tile is tapped.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
