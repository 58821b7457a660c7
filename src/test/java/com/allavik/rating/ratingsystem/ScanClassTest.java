/*
 * Exercises ScanActivity with camera permission granted or denied, feeding scan results straight
 * into its ZXingView and checking what each kind of text leads to. After login, an account number,
 * bare or as a userid= link, is looked up on the test server and opens ScoreActivity with that
 * class's data. Empty text, an unknown account, non-numeric text and a non-numeric userid each
 * give a particular toast, and either scanning resumes or the screen closes. toastUtilText reads
 * ToastUtil's custom toast layout; plain toasts are read with ShadowToast.getTextOfLatestToast.
 */
package com.allavik.rating.ratingsystem;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.model.ClassInfoBean;
import com.allavik.rating.ratingsystem.ui.score.ScanActivity;
import com.allavik.rating.ratingsystem.ui.score.ScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan a class's QR code (camera view stand-in) and open its score screen.
 */
public class ScanClassTest extends AppTest {

    @Test
    public void scannedAccountOpensTheClassScore() throws Exception {
        login();
        // Permission is granted before the activity is built. Without it the screen requests
        // CAMERA instead, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_prompt).getVisibility());
        ZXingView camera = scan.findViewById(R.id.zxingview);
        assertTrue(camera.isCameraOn());
        // Leaving the screen stops the camera; coming back starts it again.
        controller.pause().stop();
        assertFalse(camera.isCameraOn());
        // Restart, start and resume replay the return to the screen after stop, which must turn
        // the camera on again.
        controller.restart().start().resume();
        assertTrue(camera.isCameraOn());

        // deliverResult reports acceptance. The account lookup is asynchronous, hence the wait for
        // the screen to finish.
        assertTrue(camera.deliverResult("10001"));
        waitUntil(() -> scan.isFinishing());
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is fed into a fresh ScoreActivity to check that the class data it
        // carries shows the right school and class names.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, next).setup().get();
        assertEquals("绿叶小学", ((TextView) score.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("三年级一班", ((TextView) score.findViewById(R.id.tv_class)).getText().toString());
    }

    @Test
    public void deniedCameraToastsAndShowsNoCamera() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Nothing was granted in this test, so the screen itself asked for CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is fed back by calling the result callback directly, with request code 0.
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许应用获取相机权限", toastUtilText());
        // After the denial the camera view is not in the layout at all.
        assertNull(scan.findViewById(R.id.zxingview));
    }

    @Test
    public void linkOpensTheClassAndUnusableTextsToastAndRearmOrClose() throws Exception {
        login();
        ScanActivity scan = scanner();
        ZXingView camera = scan.findViewById(R.id.zxingview);

        // Empty text: toast, scanning again.
        camera.deliverResult("");
        // Empty text is rejected without a server call, so the toast is already there and no wait
        // is needed.
        assertEquals("该二维码不能被识别", toastUtilText());
        assertTrue(camera.isSpotting());

        // Unknown account: the server's message, scanning again.
        camera.deliverResult("99999");
        // The test waits for spotting to resume, which follows the server's reply, before reading
        // that reply's toast.
        waitUntil(() -> camera.isSpotting());
        assertEquals("账号不存在", toastUtilText());
        assertFalse(scan.isFinishing());

        // A link with userid= gives the account.
        camera.deliverResult("http://www.school-rating.example/resources/app/index.html?userid=10002");
        waitUntil(() -> scan.isFinishing());
        // The next screen receives the class as a Serializable extra under the key data.
        ClassInfoBean.DataBeanX.DataBean data = (ClassInfoBean.DataBeanX.DataBean)
                shadowOf(scan).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("三年级二班", data.getClassname());

        // Text that is no number: toast and close.
        ScanActivity other = scanner();
        ((ZXingView) other.findViewById(R.id.zxingview)).deliverResult("hello");
        // Asserted with no wait: non-numeric text toasts and closes the screen without waiting on
        // a reply.
        assertEquals("您扫描或输入的账号不存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());

        // A link whose userid is no number: toast and close.
        ScanActivity third = scanner();
        ((ZXingView) third.findViewById(R.id.zxingview))
                .deliverResult("www.school-rating.example/resources/app.apk?userid=abc");
        assertEquals("请扫描正确的班级二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(third.isFinishing());
        // For a non-numeric userid no screen is started, only the toast and close.
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    /**
     * Each call builds a fresh ScanActivity with the camera granted, so a case that closes one
     * screen does not affect the next case.
     */
    private static ScanActivity scanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    /** Text of ToastUtil's custom toast view. */
    static String toastUtilText() {
        // ToastUtil shows its message in a custom view, so the text is read from that view's
        // tv_content.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }
}
