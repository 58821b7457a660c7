/*
 * Drives the find-password screen against AppTest's server. First it clicks the title bar's right
 * action, which must start MainActivity and finish the screen. Then it resets the shared account
 * to a new password and proves the change by logging in with it. The reset runs in try/finally so
 * the account gets PASSWORD back even when an assertion fails, because other tests log in with it.
 * resetTo checks when confirm is enabled, requests a code, tries a wrong code and then the right
 * one. loginMessage posts the login request directly and waits for the reply's message.
 */
package com.allavik.rating.ratingsystem;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.allavik.rating.ratingsystem.ui.login.FindPasswordActivity;
import com.allavik.rating.ratingsystem.utils.MD5Tool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.view.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting the password with the code the server sent, on FindPasswordActivity. */
public class ResetPasswordTest extends AppTest {

    @Test
    public void resetsThePasswordWithTheSentCode() throws Exception {
        FindPasswordActivity home = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // getChildAt(2) is TitleBar's third child, read here as its right-hand text; the index
        // depends on the order in which TitleBar adds its children.
        TextView right = (TextView) ((TitleBar) home.findViewById(R.id.titltebar)).getChildAt(2);
        assertEquals("首页", right.getText().toString());
        right.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        try {
            resetTo("654321");
            assertEquals("登录成功", loginMessage("654321"));
        } finally {
            resetTo(PASSWORD);
        }
    }

    private static void resetTo(String password) throws Exception {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_verification_code);
        EditText repeat = activity.findViewById(R.id.et_password_repeat);
        Button confirm = activity.findViewById(R.id.btn_confirm);
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // A repeat that differs from the password keeps confirm disabled even with a code entered.
        // Confirm is enabled only once the two passwords match.
        repeat.setText(password + "0");
        code.setText("0");
        assertFalse(confirm.isEnabled());
        repeat.setText(password);
        assertTrue(confirm.isEnabled());

        // The toast count is taken before the request, so the wait below ends on the next toast
        // whatever toasts came earlier.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.cdtv).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The code is read from what the test server recorded for PHONE, since no message actually
        // arrives.
        String sent = server.lastCode(PHONE);
        // Only the first digit is changed, to a different digit, so the code is wrong but keeps
        // its length: 123456 becomes 923456, and 923456 becomes 023456.
        code.setText((sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        int sentToasts = ShadowToast.shownToastCount();
        confirm.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > sentToasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open, so the right code can be entered on the same
        // screen.
        assertFalse(activity.isFinishing());

        code.setText(sent);
        confirm.performClick();
        // Success finishes the screen, so the wait ends on that rather than on a toast count.
        waitUntil(activity::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A one-element array is used because the anonymous callback can only write to effectively
     * final locals. Both success and failure store the server's msg, so the wait ends on either
     * reply.
     */
    private static String loginMessage(String password) throws Exception {
        final String[] msg = new String[1];
        TreeMap<String, String> map = new TreeMap<>();
        map.put("login", PHONE);
        // The password is sent as its MD5 hash from MD5Tool, not as typed.
        map.put("passwd", MD5Tool.encryptionStr(password));
        OkGoUtil.postRequest(NetworkConfig.LOGIN, map, new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                msg[0] = bean.getMsg();
            }

            @Override
            public void onFail(BaseBean bean) {
                msg[0] = bean.getMsg();
            }
        });
        waitUntil(() -> msg[0] != null);
        return msg[0];
    }
}
