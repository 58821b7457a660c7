/*
 * Exercises LoginActivity's field checks, its request with a wrong and a right password, and what
 * a successful login saves, all against the server that AppTest starts. Two further tests call
 * PhoneTool's rules directly and check how OkGoUtil.postRequest adds _time and _sign to the
 * caller's map. The screen's outcomes are read from the TextInputLayout errors, the button's
 * enabled state, the loading dialog, toasts, started activities and the default SharedPreferences.
 */
package com.allavik.rating.ratingsystem;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import com.allavik.rating.ratingsystem.application.ZHApplication;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.allavik.rating.ratingsystem.ui.login.LoginActivity;
import com.allavik.rating.ratingsystem.utils.MD5Tool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.PhoneTool;
import com.allavik.rating.ratingsystem.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, and the phone, password and signing rules its request rests on. */
public class LoginTest extends AppTest {

    @Test
    public void logsInWithCheckedFieldsAndSavesTheAccount() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone_num);
        EditText password = activity.findViewById(R.id.et_password);
        TextInputLayout phoneLayout = activity.findViewById(R.id.til_phone_num);
        TextInputLayout passwordLayout = activity.findViewById(R.id.til_password);
        Button login = activity.findViewById(R.id.btn_login1);

        // Ten digits is one short of a mobile number; the phone error appears only once focus
        // leaves the field.
        phone.setText("1380013800");
        phone.requestFocus();
        password.requestFocus();
        assertEquals("你输入的手机号不正确", String.valueOf(phoneLayout.getError()));
        // While the password field has focus, five characters give the format message; leaving the
        // field switches it to the minimum-length message.
        password.setText("12345");
        assertEquals("密码必须是6~12位的数字和字母", String.valueOf(passwordLayout.getError()));
        phone.requestFocus();
        assertEquals("密码至少6位", String.valueOf(passwordLayout.getError()));
        assertFalse(login.isEnabled());

        phone.setText(PHONE);
        // "1234567" passes the checks, so the button enables, but it is not the account's
        // password: the request answers with a wrong-password toast and nothing is started.
        password.setText("1234567");
        assertFalse(passwordLayout.isErrorEnabled());
        assertTrue(login.isEnabled());
        login.performClick();
        // The click shows a CustomDialog with the loading image, and its dismissal marks the
        // request's end.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomDialog && loading.isShowing());
        assertNotNull(loading.findViewById(R.id.iv_loading));
        waitUntil(() -> !loading.isShowing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        password.setText(PASSWORD);
        login.performClick();
        // With PASSWORD the login succeeds: the screen opens MainActivity and finishes.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(activity);
        // The account from the server's answer is saved field by field in the default preferences.
        assertEquals(1, saved.getInt("id", 0));
        assertEquals("李小明", saved.getString("name", null));
        assertEquals("绿叶小学", saved.getString("schoolName", null));
        assertEquals(PHONE, saved.getString("phone", null));
        assertNotNull(saved.getString("avatar", null));

        // A fresh login screen, created while that account is saved, opens MainActivity from its
        // back button and finishes.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void phoneAndPasswordRules() {
        // Accepted: eleven digits with the listed prefixes, and an eight-digit number starting
        // with 5.
        for (String legal : Arrays.asList("13012345678", "15912345678", "14712345678", "19812345678",
                "18212345678", "17812345678", "51234567")) {
            assertTrue(legal, PhoneTool.isPhoneLegal(legal));
        }
        // Refused: the listed prefixes, ten or twelve digits, punctuation, an eight-digit number
        // starting with 4, and seven digits.
        for (String illegal : Arrays.asList("15412345678", "14812345678", "18112345678", "17912345678",
                "1301234567", "130123456789", "15#12345678", "18,12345678", "41234567", "5123456")) {
            assertFalse(illegal, PhoneTool.isPhoneLegal(illegal));
        }
        // isValid takes six to twelve characters, letters and digits alike, and refuses null, five
        // and thirteen.
        assertFalse(PhoneTool.isValid(null));
        assertFalse(PhoneTool.isValid("12345"));
        assertTrue(PhoneTool.isValid("123456"));
        assertTrue(PhoneTool.isValid("abcdef123456"));
        assertFalse(PhoneTool.isValid("abcdef1234567"));
    }

    @Test
    public void signedPostAddsTimeAndSignToTheCallersMap() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Tool.encryptionStr("123456"));

        // A TreeMap keeps keys sorted, and '_' sorts before lowercase letters, which gives the key
        // order asserted below.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("passwd", "中");
        map.put("login", "a b");
        final boolean[] answered = new boolean[1];
        // The request's time is bounded by readings taken just before and just after the call,
        // since _time is set during it.
        long before = System.currentTimeMillis();
        OkGoUtil.postRequest(NetworkConfig.LOGIN, map, new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
            }

            @Override
            public void onFinish() {
                answered[0] = true;
            }
        });
        long after = System.currentTimeMillis();

        // postRequest writes _sign and _time into the caller's own map, beside the two given keys.
        assertEquals(Arrays.asList("_sign", "_time", "login", "passwd"), Arrays.asList(map.keySet().toArray()));
        long time = Long.parseLong(map.get("_time"));
        assertTrue(time >= before / 1000 && time <= after / 1000);
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        // The signed text is the URL with its form-encoded query (space as '+', UTF-8 percent
        // escapes), then the minute as yyyyMMddHHmm, then ZHApplication.TOKEN, hashed and
        // upper-cased.
        String signed = NetworkConfig.LOGIN + "?login=a+b&passwd=%E4%B8%AD";
        // Two candidates are allowed because the minute may roll over between before and after.
        assertTrue(map.get("_sign"), Arrays.asList(
                MD5Tool.encryptionStr(signed + minute.format(new Date(before)) + ZHApplication.TOKEN).toUpperCase(),
                MD5Tool.encryptionStr(signed + minute.format(new Date(after)) + ZHApplication.TOKEN).toUpperCase())
                .contains(map.get("_sign")));
        // Waiting for onFinish keeps this request from still running when the next test starts.
        waitUntil(() -> answered[0]);
    }
}
