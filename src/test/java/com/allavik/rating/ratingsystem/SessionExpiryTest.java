/*
 * Saves an account id and an expired SESSION cookie for the login URL, then opens MainActivity and
 * NewReservationActivity, whose request the test server answers with 403. The test then checks the
 * whole reaction. Both screens finish, and ToastUtil's view shows the expiry message. The saved id
 * and the cookie are gone. LoginActivity is started with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.allavik.rating.ratingsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.reservation.NewReservationActivity;
import com.allavik.rating.ratingsystem.ui.login.LoginActivity;
import com.allavik.rating.ratingsystem.utils.HAccountManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.CookieStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A 403 answer ends the session wherever the request came from. */
public class SessionExpiryTest extends AppTest {

    @Test
    public void a403ClearsTheSessionClosesEveryScreenAndOpensLogin() throws Exception {
        HAccountManager.sharedInstance().setId(1);
        HttpUrl url = HttpUrl.parse(NetworkConfig.LOGIN);
        CookieStore cookies = OkGo.getInstance().getCookieJar().getCookieStore();
        // Parsing against the login URL ties the cookie to that host, so OkGo's cookie jar sends
        // it with the app's requests.
        cookies.saveCookie(url, Collections.singletonList(Cookie.parse(url, "SESSION=expired; Path=/")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewReservationActivity screen = Robolectric.buildActivity(NewReservationActivity.class).setup().get();
        // Only the screen that sent the request is waited on. MainActivity finishing as well shows
        // that every open screen is closed.
        waitUntil(screen::isFinishing);

        assertTrue(main.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals("登录过期，请重新登录", toast.getText().toString());
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(main);
        // The id key is removed from the default preferences entirely, not left with another
        // value.
        assertFalse(saved.contains("id"));
        assertTrue(cookies.getCookie(url).isEmpty());
        // Read from the application's shadow, which records activity starts made through the
        // application.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
