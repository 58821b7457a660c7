/*
 * Builds its three children in the constructor: a back image on the left, a title centred in the
 * bar and a right action text on the right. The tb_title and tb_rightText XML attributes are then
 * applied through the same setters that callers use, so the rule that hides an empty action holds
 * from the start. A tap on the back image unwraps the view's context to its Activity and finishes
 * it. Callers change the texts through setTitle and setRightText, and attach the action's click
 * handler with setRigntOnClickListener.
 */
package com.allavik.rating.ratingsystem.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.utils.DensityUtil;

/**
 * 标题栏: a back arrow that finishes the Activity, a centred title (tb_title) and a right action
 * (tb_rightText) that is hidden while its text is empty. The children are built here in code.
 */
public class TitleBar extends RelativeLayout {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public TitleBar(Context context) {
        // Both shorter constructors chain to the three-argument one, so the children are built
        // however the view is created.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp converted once to pixels. At density 2.0 it gives 24px, used on every side of the
        // back image and on the left and right of the action.
        int padding = DensityUtil.dip2px(context, 12);

        mIvBack = new ImageView(context);
        mIvBack.setImageResource(R.drawable.ic_back);
        mIvBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvBack.setPadding(padding, padding, padding, padding);
        // Full height, so the touch area of the back image spans the whole bar.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper, such as a theme wrapper around the activity, so the
                // chain is unwrapped before finishing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(mIvBack, backParams);

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
        mTvTitle.setSingleLine();
        mTvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the side views, so the title stays in the
        // middle whatever the action's width.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, titleParams);

        mTvRight = new TextView(context);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvRight.setTextColor(ContextCompat.getColor(context, R.color.main));
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mTvRight, rightParams);

        String title = null;
        String rightText = null;
        // attrs is null when the bar is made in code. Both texts then stay null, and setRightText
        // hides the action.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            title = typedArray.getString(R.styleable.TitleBar_tb_title);
            rightText = typedArray.getString(R.styleable.TitleBar_tb_rightText);
            // The TypedArray is returned to the framework's pool, so it must not be read after
            // this.
            typedArray.recycle();
        }
        setTitle(title);
        setRightText(rightText);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * An empty or null text hides the right action.
     */
    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
        // GONE leaves no space behind. For example, setRightText("") hides the action, while
        // setRightText("Edit") shows it again.
        mTvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRigntOnClickListener(OnClickListener listener) {
        // Only the right action text gets this listener; the back image keeps its own.
        mTvRight.setOnClickListener(listener);
    }

    private static Activity findActivity(Context context) {
        // Each step goes one wrapper inward. An Application is a ContextWrapper whose base is not,
        // so that chain ends and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
