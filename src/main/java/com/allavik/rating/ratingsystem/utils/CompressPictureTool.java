/*
 * Compresses images with the Luban library into a picDir folder under the app's external DCIM
 * files directory, and reports to the caller's listener. The list variant gathers each compressed
 * file and calls onSucessed once the number of successes equals the number of input paths. The
 * single variant passes each result straight through. Each list call claims its own slot in a
 * static counter list, so batches that overlap keep separate counts.
 */
package com.allavik.rating.ratingsystem.utils;

import android.content.Context;
import android.os.Environment;

import com.allavik.rating.ratingsystem.application.ZHApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressPictureTool {

    /**
     * Holds one success counter per list compress call; a batch's slot index is fixed when the
     * batch starts and is read from the Luban callbacks.
     */
    private static List<Integer> sIndexList = new ArrayList<>();
    private static Context sApplicationContext = ZHApplication.sharedInstance();
    /**
     * This is computed once, when the class loads, from the application context, so
     * getExternalFilesDir must return a directory at that point.
     */
    private static final String PICTURE_DIR = sApplicationContext.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/picDir";

    private CompressPictureTool() {
    }

    public static abstract class CompressListener {
        public void onStart() {
        }

        public abstract void onSucessed(ArrayList<File> list);

        public void onError(Throwable e) {
        }
    }

    public static abstract class CompressListenerSingle {
        public void onStart() {
        }

        public abstract void onSucessed(File file);

        public void onError(Throwable e) {
        }
    }

    public static void compress(final List<String> pics, final CompressListener compressListener) {
        // The target directory is created first if it is missing, because Luban writes its output
        // into it.
        File file = new File(PICTURE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        sIndexList.add(0);
        // size identifies this batch's slot: after the add, the new counter is at index size - 1,
        // so the third batch uses index 2.
        final int size = sIndexList.size();
        final ArrayList<File> fileList = new ArrayList<>();
        // Luban handles every path in pics, leaves files smaller than 100 KB uncompressed, and
        // calls onSuccess once for each image.
        Luban.with(sApplicationContext)
                .load(pics)
                .ignoreBy(100)
                .setTargetDir(PICTURE_DIR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        compressListener.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        fileList.add(file);
                        Integer index = sIndexList.get(size - 1);
                        index += 1;
                        sIndexList.set(size - 1, index);
                        // Completion is judged by count, not by path. With 3 inputs, onSucessed
                        // fires on the third success and receives all three files. If an image
                        // fails, onError is forwarded and the count never reaches pics.size(), so
                        // onSucessed is never called for that batch.
                        if (index == pics.size()) {
                            compressListener.onSucessed(fileList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        compressListener.onError(e);
                    }
                })
                .launch();
    }

    /**
     * This variant needs no counter, because each Luban success is a complete result.
     */
    public static void compress(String pic, final CompressListenerSingle compressListener) {
        File file = new File(PICTURE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        Luban.with(sApplicationContext)
                .load(pic)
                .ignoreBy(100)
                .setTargetDir(PICTURE_DIR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        compressListener.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressListener.onSucessed(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        compressListener.onError(e);
                    }
                })
                .launch();
    }
}
