package com.allavik.rating.ratingsystem;

import android.os.Looper;

import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.PhoneQuickLoginBean;
import com.allavik.rating.ratingsystem.utils.HAccountManager;
import com.allavik.rating.ratingsystem.utils.MD5Tool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;
import java.util.concurrent.Callable;

import server.RecyclingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: runs them under Robolectric with the real manifest and resources, and
 * starts the server stand-in once on the address that surefire's ratingsystem.server names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    protected static RecyclingServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            int port = Integer.parseInt(NetworkConfig.SERVER_TEMP.replaceAll(".*:(\\d+)/?$", "$1"));
            server = RecyclingServer.start(port);
        }
        HAccountManager.sharedInstance().clearData();
    }

    /** Lets what a test's last click posted run, so that ButterKnife's click lock opens again. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the network answers on other threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Logs the student in through the app's own request, so that the cookie jar holds the session. */
    public static PhoneQuickLoginBean login() throws Exception {
        final PhoneQuickLoginBean[] result = new PhoneQuickLoginBean[1];
        TreeMap<String, String> map = new TreeMap<>();
        map.put("login", PHONE);
        map.put("passwd", MD5Tool.encryptionStr(PASSWORD));
        OkGoUtil.postRequest(NetworkConfig.LOGIN, map, new JsonCallback<PhoneQuickLoginBean>() {
            @Override
            public void onSuccess(PhoneQuickLoginBean bean) {
                result[0] = bean;
            }
        });
        waitUntil(() -> result[0] != null);
        return result[0];
    }
}
