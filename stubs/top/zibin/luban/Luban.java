/*
 * Stand-in for Luban (top.zibin:Luban), which the registry does not serve: image compression with
 * android.graphics.BitmapFactory and Bitmap.compress. Written from its callers.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@code Luban.with(context).load(paths).ignoreBy(kb).setTargetDir(dir).setCompressListener(l).launch()}
 * compresses on a background thread. A file of at most ignoreBy kB is handed back as it is; a larger
 * one is decoded scaled down (power-of-two sampling until its longer side is at most 1280 px),
 * and written as a JPEG (quality 60) under a new name in the target folder (which the caller
 * makes).
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final AtomicInteger sCounter = new AtomicInteger();

    private Luban() {
    }

    /**
     * The context is not needed: the caller names the target folder.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Builder load(String path) {
            this.paths.add(path);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Called on the main thread, as the app does: onStart runs at once; each file's
         * onSuccess/onError is posted to the main thread as it is done, in the order loaded.
         */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final List<String> files = new ArrayList<>(paths);
            final OnCompressListener l = listener;
            final File dir = new File(targetDir);
            final long ignoreBytes = ignoreSizeKb * 1024L;
            l.onStart();
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String path : files) {
                        try {
                            final File result = compress(new File(path), dir, ignoreBytes);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    l.onSuccess(result);
                                }
                            });
                        } catch (final Throwable e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    l.onError(e);
                                }
                            });
                        }
                    }
                }
            }, "image-compress");
            worker.setDaemon(true);
            worker.start();
        }
    }

    static File compress(File source, File dir, long ignoreBytes) throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getPath());
        }
        if (source.length() <= ignoreBytes) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source.getPath());
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source.getPath());
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + sCounter.incrementAndGet() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot write " + target.getPath());
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(source));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
