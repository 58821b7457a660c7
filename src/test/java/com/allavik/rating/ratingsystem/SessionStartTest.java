/*
 * Checks LoginActivity's start-up skip. After login() alone, which supplies the session cookie,
 * the screen stays open and starts nothing. Once HAccountManager also holds id 1, the screen
 * starts MainActivity and finishes at once.
 */
package com.allavik.rating.ratingsystem;

import com.allavik.rating.ratingsystem.ui.login.LoginActivity;
import com.allavik.rating.ratingsystem.utils.HAccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A session cookie together with a saved account id > 0 skips the login screen. */
public class SessionStartTest extends AppTest {

    @Test
    public void aSessionAndASavedAccountOpenTheMainMenuAtOnce() throws Exception {
        login();
        LoginActivity withoutAccount = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(withoutAccount).getNextStartedActivity());
        assertFalse(withoutAccount.isFinishing());

        // An id above 0 is the second condition. Together with the session from login(), it makes
        // the next LoginActivity skip straight to MainActivity.
        HAccountManager.sharedInstance().setId(1);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
