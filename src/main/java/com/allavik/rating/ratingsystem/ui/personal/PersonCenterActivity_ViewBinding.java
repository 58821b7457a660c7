/*
 * Looks up each view PersonCenterActivity declares by id under a root view, casts it to the
 * field's type and stores it in the activity. The avatar view also gets a click listener that
 * calls onClick. The avatar view is kept so that unbind can later clear both the fields and that
 * listener, and unbind may run only once.
 */
package com.allavik.rating.ratingsystem.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.view.TitleBar;

/**
 * Binds the personal center's title bar, avatar and three texts; a tap on the avatar goes to
 * PersonCenterActivity.onClick.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
  private PersonCenterActivity target;

  private View ivAvatarView;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // The window's decor view is used as the root, so setContentView must already have run or the
    // lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // Kept only so unbind can remove the click listener from the same view.
    ivAvatarView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a double
    // tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvSchool = null;
    target.mTvPhone = null;

    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
  }
}
