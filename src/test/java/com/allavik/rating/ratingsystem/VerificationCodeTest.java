/*
 * Runs the login and the password-reset screens through the same check. A ten-digit number is
 * refused with a toast and leaves the button enabled and idle. PHONE starts a countdown that
 * disables the button, and then a toast reports that the code was sent.
 */
package com.allavik.rating.ratingsystem;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.ui.login.FindPasswordActivity;
import com.allavik.rating.ratingsystem.ui.login.LoginActivity;
import com.allavik.rating.ratingsystem.view.CountDownTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verification-code button of the login and the reset screens. */
public class VerificationCodeTest extends AppTest {

    @Test
    public void aGoodPhoneStartsTheCountdownAndGetsACode() throws Exception {
        sendCode(Robolectric.buildActivity(LoginActivity.class).setup().get());
        sendCode(Robolectric.buildActivity(FindPasswordActivity.class).setup().get());
    }

    private static void sendCode(Activity activity) throws Exception {
        EditText phone = activity.findViewById(R.id.et_phone_num);
        CountDownTextView code = activity.findViewById(R.id.cdtv);
        phone.setText("1380013800");
        code.performClick();
        assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isCountDown());
        assertTrue(code.isEnabled());

        // Running the queued main-thread work first means the first click's effects are done
        // before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        phone.setText(PHONE);
        // Taking the count before the click means the wait below is satisfied only by a toast the
        // second click caused.
        int toasts = ShadowToast.shownToastCount();
        code.performClick();
        assertTrue(code.isCountDown());
        assertFalse(code.isEnabled());
        // Both 60 and 59 are accepted because a tick may already have passed. The actual text is
        // the failure message.
        assertTrue(code.getText().toString(), code.getText().toString().matches("(60|59)s"));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // This toast uses a custom view, so its text is read from tv_content rather than through
        // getTextOfLatestToast.
        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals("验证码已发送", content.getText().toString());
    }
}
