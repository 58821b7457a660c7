/*
 * Wires the dialog layout's camera, gallery and cancel views to SelectPictureDialog.onViewClicked,
 * and removes that wiring again on unbind.
 */
package com.allavik.rating.ratingsystem.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

public class SelectPictureDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private SelectPictureDialog target;

    private View tvCameraView;
    private View tvGalleryView;
    private View tvCancelView;

    @UiThread
    public SelectPictureDialog_ViewBinding(SelectPictureDialog target, View source) {
        this.target = target;

        View view;
        // Fails if source has no view with this id; the string names the handler in that error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
        tvCameraView = view;
        // The listener is debounced, so a rapid second tap is not passed on. Each of the three
        // views forwards the tapped view itself, which lets onViewClicked tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onViewClicked'");
        tvGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners leaves the views with no reference to the dialog through them.
        tvCameraView.setOnClickListener(null);
        tvCameraView = null;
        tvGalleryView.setOnClickListener(null);
        tvGalleryView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
