package com.allavik.rating.ratingsystem.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the theme given by the caller (JsonCallback's loading dialog).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
