/*
 * Connects ScoreActivity's six view fields and its confirm button to the layout, on top of the
 * fields the base class binds. A click on btn_confirm is routed to ScoreActivity.onClick through a
 * debouncing listener. Views are found in the window's decor view unless a source is given. unbind
 * clears the fields and detaches the listener, then lets the base class clear its own fields. A
 * binding can be cleared only once.
 */
package com.allavik.rating.ratingsystem.ui.score;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseLoadingActivity_ViewBinding;

public class ScoreActivity_ViewBinding extends BaseLoadingActivity_ViewBinding {
  private ScoreActivity target;

  private View btnConfirmView;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    // The base bindings are set first, before this class's fields.
    super(target, source);

    this.target = target;

    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mClScoreSuccess = Utils.findRequiredViewAsType(source, R.id.cl_score_success, "field 'mClScoreSuccess'", ConstraintLayout.class);
    target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    // A required lookup, so a layout without btn_confirm fails here rather than at click time.
    btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // Debouncing drops rapid repeat taps, so one tap does not post the score twice.
    btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWeight = null;
    target.mClScoreSuccess = null;
    target.mLlScore = null;
    target.mTvSchool = null;
    target.mTvClass = null;
    target.mRg = null;

    // The listener is detached so the button no longer holds a reference to the activity after
    // unbind.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // Called last so the base class clears its fields after this class's own.
    super.unbind();
  }
}
