package com.allavik.rating.ratingsystem.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Picks one picture from the gallery or the camera through the system's intents, crops a centred
 * square where asked, compresses it with CompressPictureTool and hands the file to the listener.
 * The host activity must forward its onActivityResult here and call destroy when it ends.
 */
public class SelectPictureTool {

    private static final String TAG = "SelectPictureTool";
    private static final int REQUEST_CODE_GALLERY = 10101;
    private static final int REQUEST_CODE_CAMERA = 10102;
    /**
     * Longest side a picture is decoded with before cropping, to keep the bitmap small.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    /**
     * One pending pick per activity; a new pick replaces the earlier one.
     */
    private static Map<Activity, PendingPick> sPendingPicks = new WeakHashMap<>();

    private SelectPictureTool() {
    }

    public static abstract class ListenerAdapter<T> {
        public abstract void onComplete(T target);
    }

    private static class PendingPick {
        int requestCode;
        boolean crop;
        File cameraFile;
        ListenerAdapter<File> listener;
    }

    /**
     * 从相册选择一张图片
     *
     * @param withCircleCrop 是否裁剪（居中正方形）
     */
    public static void singleSelectPictureOrCameraWithCircleCropCompress(Activity activity, boolean withCircleCrop, ListenerAdapter<File> listener) {
        newPick(activity, REQUEST_CODE_GALLERY, withCircleCrop, listener);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 拍照（SelectPictureDialog 只以 useCamera 为 true 调用）
     *
     * @param withSquareCrop 是否裁剪成居中正方形
     */
    public static void singleSelectPictureOrCameraWithSquareCropCompress(Activity activity, boolean withSquareCrop, ListenerAdapter<File> listener, boolean useCamera) {
        PendingPick pick = newPick(activity, REQUEST_CODE_CAMERA, withSquareCrop, listener);
        pick.cameraFile = new File(getPictureDir(activity), "camera_" + System.currentTimeMillis() + ".jpg");

        // A content:// Uri from the manifest's FileProvider: a file:// one throws
        // FileUriExposedException from Android 7 on.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pick.cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private static PendingPick newPick(Activity activity, int requestCode, boolean crop, ListenerAdapter<File> listener) {
        PendingPick pick = new PendingPick();
        pick.requestCode = requestCode;
        pick.crop = crop;
        pick.listener = listener;
        sPendingPicks.put(activity, pick);
        return pick;
    }

    /**
     * Reads the picked picture, crops it where asked and compresses it. Results that are not ours,
     * cancelled or unreadable are ignored.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        final PendingPick pick = sPendingPicks.get(activity);
        if (pick == null || pick.requestCode != requestCode) {
            return;
        }
        File source = resultCode == Activity.RESULT_OK ? readPicture(activity, pick, data) : null;
        if (source == null) {
            sPendingPicks.remove(activity);
            return;
        }

        CompressPictureTool.compress(source.getAbsolutePath(), new CompressPictureTool.CompressListenerSingle() {
            @Override
            public void onSucessed(File file) {
                // Dropped when destroy ran, or another pick began, while compressing.
                if (sPendingPicks.get(activity) == pick) {
                    sPendingPicks.remove(activity);
                    pick.listener.onComplete(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "compress picture failed", e);
                if (sPendingPicks.get(activity) == pick) {
                    sPendingPicks.remove(activity);
                }
            }
        });
    }

    /**
     * The camera's file or a copy of the gallery's picture, cropped where asked; null when there is
     * no readable picture.
     */
    private static File readPicture(Activity activity, PendingPick pick, Intent data) {
        try {
            File source;
            if (pick.requestCode == REQUEST_CODE_CAMERA) {
                source = pick.cameraFile;
            } else if (data == null || data.getData() == null) {
                return null;
            } else {
                source = copyToFile(activity, data.getData());
            }
            if (source == null || !source.exists() || source.length() == 0) {
                return null;
            }
            return pick.crop ? cropSquare(activity, source) : source;
        } catch (IOException e) {
            Log.e(TAG, "read picture failed", e);
            return null;
        }
    }

    public static void destroy(Activity activity) {
        sPendingPicks.remove(activity);
    }

    private static File getPictureDir(Activity activity) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 将选择的图片复制到临时文件
     */
    private static File copyToFile(Activity activity, Uri uri) throws IOException {
        File target = new File(getPictureDir(activity), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return target;
    }

    /**
     * 裁剪居中的正方形，写入新文件
     */
    private static File cropSquare(Activity activity, File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_DECODE_SIDE || options.outHeight / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        Bitmap square = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);

        File target = new File(getPictureDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        if (square != bitmap) {
            square.recycle();
        }
        bitmap.recycle();
        return target;
    }
}
