/*
 * Checks PersonCenterActivity's account display and both ways of setting an avatar, from the
 * gallery and from the camera, against the server started by AppTest. The gallery test builds a
 * large JPEG and feeds its Uri back as the pick result, then checks that a smaller compressed copy
 * appears in CompressPictureTool's folder and is sent to MODIFY_AVATAR with signing fields. It
 * confirms that the account's avatar URL serves exactly that file, and that Glide is asked to load
 * the same URL. The camera test writes a picture to the Uri the screen hands the camera and checks
 * that the served avatar is its centred square. fetch reads an avatar back over plain HTTP.
 */
package com.allavik.rating.ratingsystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.ui.personal.PersonCenterActivity;
import com.allavik.rating.ratingsystem.utils.CompressPictureTool;
import com.allavik.rating.ratingsystem.utils.HAccountManager;
import com.bumptech.glide.request.Request;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal center shows the saved account, and a picture picked from the gallery is
 * compressed, uploaded to MODIFY_AVATAR, saved and shown.
 */
public class PersonCenterTest extends AppTest {

    @Test
    public void showsTheAccountAndUploadsAPickedAvatar() throws Exception {
        // The login gives the upload its session; the account fields are set before the activity
        // is created so that it shows them.
        login();
        HAccountManager account = HAccountManager.sharedInstance();
        account.setName("李小明");
        account.setSchoolName("绿叶小学");
        account.setPhone(PHONE);
        Activity activity = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        assertEquals("李小明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("绿叶小学", ((TextView) activity.findViewById(R.id.tv_school)).getText().toString());
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        // A noisy 1200x900 JPEG, well over Luban's 100 KB threshold, as the gallery's answer.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        // Random colours, seeded so every run is the same, keep JPEG from compressing the picture
        // small, so it stays above 100 KB.
        int[] pixels = new int[1200 * 900];
        Random random = new Random(9);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        bitmap.setPixels(pixels, 0, 1200, 0, 0, 1200, 900);
        File picked = new File(activity.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(picked.length() > 100 * 1024);
        // CompressPictureTool fixes its folder once per class load, so ask it rather than this test's context.
        Field dirField = CompressPictureTool.class.getDeclaredField("PICTURE_DIR");
        dirField.setAccessible(true);
        File compressedDir = new File((String) dirField.get(null));
        // Names already present are recorded, so the file the upload adds can be told apart
        // afterwards.
        Set<String> before = new HashSet<>(Arrays.asList(compressedDir.exists() ? compressedDir.list() : new String[0]));

        // What the upload sends, as the server reads it.
        StringBuilder upload = new StringBuilder();
        OkGo okGo = OkGo.getInstance();
        // The interceptor copies the avatar request's body into a Buffer and then lets the request
        // go on unchanged; it is set on OkGo's shared instance, so it stays for later requests in
        // the same run.
        okGo.setOkHttpClient(okGo.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().equals(NetworkConfig.MODIFY_AVATAR)) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                upload.append(body.readUtf8());
            }
            return chain.proceed(chain.request());
        }).build());

        activity.findViewById(R.id.iv_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the dialog finish its posted work before its gallery entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The gallery's answer is a file Uri for the picture made above.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The upload is done once the account's avatar points at the server's /avatar/ path on its
        // port.
        waitUntil(() -> account.getAvatar() != null && account.getAvatar().startsWith("http://127.0.0.1:" + server.port() + "/avatar/"));
        String avatar = account.getAvatar();
        // The multipart body carries _time and _sign parts, like the other signed requests.
        assertTrue(upload.toString().contains("name=\"_time\""));
        assertTrue(upload.toString().contains("name=\"_sign\""));

        // The stand-in serves exactly the compressed file that the dialog handed over.
        File compressed = null;
        // The one name not seen before is the compressed copy made for this upload.
        for (File f : compressedDir.listFiles()) {
            if (!before.contains(f.getName())) compressed = f;
        }
        assertNotNull(compressed);
        assertTrue(compressed.length() < picked.length());
        byte[] served = fetch(avatar);
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), served);
        // The served bytes begin with the JPEG start marker 0xFFD8, and the picture keeps its
        // 1200x900 size.
        assertEquals(0xffd8, (served[0] & 0xff) << 8 | served[1] & 0xff);
        Bitmap shown = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(1200, shown.getWidth());
        assertEquals(900, shown.getHeight());

        // The avatar view asks Glide for the new address, which loads it from the stand-in.
        Request request = (Request) activity.findViewById(R.id.iv_avatar).getTag();
        // Glide keeps its Request as the view's tag; the private model field holds the address it
        // loads.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(avatar, model.get(request));
        waitUntil(request::isComplete);
    }

    /** The camera path hands the camera a FileProvider Uri and uploads a centred square of its picture. */
    @Test
    public void cameraPictureIsCroppedToItsCentredSquare() throws Exception {
        // The camera entry must start ACTION_IMAGE_CAPTURE with a content Uri as output and a
        // write grant on it.
        login();
        Activity activity = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        activity.findViewById(R.id.iv_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((capture.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // The camera writes a 300x200 picture: red 50 px bands left and right, green between.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        int[] green = new int[200 * 200];
        Arrays.fill(green, Color.GREEN);
        // The green block covers x 50 to 249, the middle 200 columns of the 300-wide picture.
        bitmap.setPixels(green, 0, 200, 50, 0, 200, 200);
        // The picture is written through the content resolver to the given Uri, as a camera app
        // would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The result carries no data, so the picture can only come from the output Uri.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        waitUntil(() -> HAccountManager.sharedInstance().getAvatar() != null
                && HAccountManager.sharedInstance().getAvatar().startsWith("http"));
        byte[] served = fetch(HAccountManager.sharedInstance().getAvatar());
        Bitmap square = BitmapFactory.decodeByteArray(served, 0, served.length);
        // The shorter side is 200, so the square is 200x200, cut from x 50 to 249.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // Pixels close to both edges must be green, which holds only if the crop was centred; the
        // loose limits allow for JPEG blur at the borders.
        for (int x : new int[]{2, 197}) {
            int pixel = square.getPixel(x, 100);
            assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60);
        }
    }

    /**
     * Fetches an address over plain HTTP, requires status 200 and reads the whole body in 8 KB
     * chunks.
     */
    private static byte[] fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
