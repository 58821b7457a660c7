/*
 * Shows centered, short toasts with a custom layout. One static ToastViewHolder inflates
 * layout_toast, binds its text view and keeps a single Toast, and showToast only updates the text
 * and reshows it.
 */
package com.allavik.rating.ratingsystem.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavik.rating.ratingsystem.R;

public class ToastUtil {

    /**
     * Static fields initialize in textual order, so this must stay above sToastViewHolder, whose
     * constructor inflates with sContext.
     */
    private static Context sContext = AppTool.getApp();

    /**
     * A single holder means every call reuses one Toast and one inflated view.
     */
    private static final ToastViewHolder sToastViewHolder = new ToastViewHolder();

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        sToastViewHolder.show(msg);
    }

    public static class ToastViewHolder {

        /**
         * Field initializers run before the constructor body, so the Toast exists when the
         * constructor configures it.
         */
        private Toast mToast = new Toast(sContext);

        @BindView(R.id.tv_content)
        TextView mTvContent;


        public ToastViewHolder() {
            View view = LayoutInflater.from(sContext).inflate(R.layout.layout_toast, null);
            // Binding fills mTvContent; show relies on it being non-null.
            ButterKnife.bind(this, view);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(view);
        }

        public void show() {
            show(null);
        }

        public void show(String msg) {
            mTvContent.setText(msg);
            mToast.show();
        }
    }
}
