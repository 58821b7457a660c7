/*
 * Stand-in for MagicIndicator's BadgePagerTitleView (net.lucode.hackware.magicindicator), which
 * the registry does not serve: wraps a title and lays a badge view over it, its left edge placed
 * by the X rule and its top edge by the Y rule. Written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    /**
     * The title (a TextView) fills this view.
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        mInnerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The badge keeps its own size and visibility and is drawn over the title.
     */
    public void setBadgeView(View badgeView) {
        mBadgeView = badgeView;
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Places the badge's left edge.
     */
    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
        requestLayout();
    }

    /**
     * Places the badge's top edge.
     */
    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
        requestLayout();
    }

    /**
     * true: selecting this tab hides its badge.
     */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mInnerPagerTitleView.onSelected(index, totalCount);
        if (mAutoCancelBadge) {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect content = contentBounds((TextView) mInnerPagerTitleView);
        int x = edge(mXBadgeRule.getAnchor(), content) + mXBadgeRule.getOffset();
        int y = edge(mYBadgeRule.getAnchor(), content) + mYBadgeRule.getOffset();
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    private static int edge(BadgeAnchor anchor, Rect content) {
        return anchor == BadgeAnchor.CONTENT_TOP ? content.top : content.right;
    }

    /**
     * The title's text, centred inside its padding.
     */
    private static Rect contentBounds(TextView textView) {
        Paint paint = textView.getPaint();
        int textWidth = (int) paint.measureText(textView.getText().toString());
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (fm.descent - fm.ascent);
        int innerLeft = textView.getLeft() + textView.getPaddingLeft();
        int innerTop = textView.getTop() + textView.getPaddingTop();
        int innerWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        int innerHeight = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();
        int contentLeft = innerLeft + (innerWidth - textWidth) / 2;
        int contentTop = innerTop + (innerHeight - textHeight) / 2;
        return new Rect(contentLeft, contentTop, contentLeft + textWidth, contentTop + textHeight);
    }
}
