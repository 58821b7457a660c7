/*
 * Checks under Robolectric that the app runs ZHApplication and that the package's launch intent
 * names LoginActivity. It then builds that activity through its lifecycle, collects the visible
 * texts, or hints where a text is empty, from its view tree depth-first, prints them, and asserts
 * that "登录" is among them.
 */
package com.allavik.rating.ratingsystem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.application.ZHApplication;
import com.allavik.rating.ratingsystem.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Boots the manifest's application and launcher activity, as README's start command does, and
 * prints what the screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZHApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the layout is attached
        // and measured before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
        // Passes when any collected line contains the text, anywhere in the tree.
        assertTrue(screen.toString().contains("登录"));
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden view returns at once, so its children are skipped even when they are visible
        // themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The hint is used only when the text is empty; an empty input field with a hint shows
            // as its hint.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(text).append('\n');
            }
        }
        // Recursion runs only through containers, visiting children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
