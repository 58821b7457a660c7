/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager of the view's
 * own context.
 */
package com.allavik.rating.ratingsystem.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardTool {
    private KeyBoardTool() {
    }

    public static void show(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view normally needs focus for the keyboard to attach to it when shown.
        imm.showSoftInput(editText, 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hide(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the view's window token, so the EditText must be attached to a
        // window for this to have any effect.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
