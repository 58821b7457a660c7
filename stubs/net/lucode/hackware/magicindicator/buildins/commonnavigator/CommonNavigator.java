/*
 * Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which the
 * registry does not serve: a row of titles from a CommonNavigatorAdapter with the adapter's
 * indicator drawn over them; adjust mode gives every title the same width. Written from its
 * callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Children: a horizontal LinearLayout with the titles, then the indicator on top of it. Taps on a
 * title are left to the listener the caller sets on the title itself.
 */
public class CommonNavigator extends FrameLayout {

    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * true: the titles share the width equally; false: each title is as wide as its content. Set
     * before the adapter.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Builds the titles and the indicator from the adapter and selects the first title.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            mTitles.add(title);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = adapter.getIndicator(getContext());
        addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return mTitles.get(index);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<Rect> bounds = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            View v = (View) title;
            bounds.add(new Rect(mTitleContainer.getLeft() + v.getLeft(), mTitleContainer.getTop() + v.getTop(),
                    mTitleContainer.getLeft() + v.getRight(), mTitleContainer.getTop() + v.getBottom()));
        }
        mIndicator.onTitleBoundsChanged(bounds);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Marks title position as selected and all others as not.
     */
    public void onPageSelected(int position) {
        mSelectedIndex = position;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
        mIndicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        mIndicator.onPageScrollStateChanged(state);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }
}
