/*
 * Stand-in for Luban's OnCompressListener (top.zibin:Luban), which the registry does not serve.
 * Written from its callers.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Called on the main thread: onStart once, then onSuccess or onError for each file.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
