package com.allavik.rating.ratingsystem.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;

/**
 * Routes the three options of the dialog layout to SelectPictureDialog.onViewClicked.
 * findRequiredView throws if an id is missing from the layout.
 */
public class SelectPictureDialog_ViewBinding implements Unbinder {
    private SelectPictureDialog target;

    private View view2131231061;
    private View view2131231076;
    private View view2131231062;

    @UiThread
    public SelectPictureDialog_ViewBinding(SelectPictureDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
        view2131231061 = view;
        // The debouncing listener drops a repeat tap that arrives before the first one is handled,
        // so a double tap doesn't start the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onViewClicked'");
        view2131231076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131231062 = view;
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
        // Unbinding is one-shot; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed so the views stop referencing the dialog.
        view2131231061.setOnClickListener(null);
        view2131231061 = null;
        view2131231076.setOnClickListener(null);
        view2131231076 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
    }
}
