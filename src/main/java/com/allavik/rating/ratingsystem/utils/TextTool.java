package com.allavik.rating.ratingsystem.utils;

import android.widget.TextView;

public class TextTool {

    /**
     * A null text shows as empty, as TextView itself does.
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
