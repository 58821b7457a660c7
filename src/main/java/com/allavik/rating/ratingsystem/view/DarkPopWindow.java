/*
 * Dims the hosting Activity while this popup is open. Each show overload first shows the popup and
 * then sets the Activity window alpha to darkAlpha. dismiss sets the alpha back to fully opaque.
 * The Activity is reached through the content view's context, so a content view created with an
 * Activity context must be set before any show or dismiss call. Otherwise the cast or the
 * getContentView() call fails.
 */
package com.allavik.rating.ratingsystem.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 具有背景透明效果的popwindow
 */
public class DarkPopWindow extends PopupWindow {
    /**
     * This value becomes the window's alpha; 0.7 leaves the Activity 70% opaque behind the popup.
     */
    private float darkAlpha = 0.7f;

    public DarkPopWindow() {
    }

    public DarkPopWindow(int width, int height) {
        super(width, height);
    }

    public DarkPopWindow(Context context) {
        super(context);
    }

    public DarkPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DarkPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DarkPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DarkPopWindow(View contentView) {
        super(contentView);
    }

    public DarkPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public DarkPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The alpha is changed only after super has shown the popup, so a failure inside super
        // leaves the Activity undimmed.
        setBackgroundAlpha(darkAlpha);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setBackgroundAlpha(darkAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha(darkAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha(darkAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha 1 restores full opacity, whatever darkAlpha was.
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(double alpha) {
        // Throws ClassCastException if the content view was inflated with a non-Activity context
        // such as the application context.
        Activity context = (Activity) getContentView().getContext();
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = (float) alpha;
        // Changing the returned attributes object is not enough on its own; writing it back with
        // setAttributes is what makes the window apply the new alpha.
        context.getWindow().setAttributes(layoutParams);
    }
}
