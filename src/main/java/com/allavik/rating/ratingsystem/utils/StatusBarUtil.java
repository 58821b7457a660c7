/*
 * Lets an activity's content extend under the status bar, making the bar transparent where the
 * platform allows it.
 */
package com.allavik.rating.ratingsystem.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 透明状态栏: the content is drawn under a transparent status bar (translucent before API 21,
     * down to minSdkVersion 19).
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // From API 21 the translucent flag is cleared, because it would tint over the chosen
        // colour. LAYOUT_FULLSCREEN lays the content under the bar, and LAYOUT_STABLE keeps the
        // insets fixed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions have no colour setter, so the translucent flag is the only way to
            // draw under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
