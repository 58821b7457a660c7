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
import android.view.ViewGroup;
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
     * The title fills this view; it must be a View.
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The badge keeps its own size and visibility and is drawn over the title.
     */
    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            if (badgeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) badgeView.getParent()).removeView(badgeView);
            }
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
        requestLayout();
    }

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
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge && mBadgeView != null) {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || !(mInnerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        Rect content = contentBounds(inner);
        int x = mBadgeView.getLeft();
        int y = mBadgeView.getTop();
        if (mXBadgeRule != null) {
            x = edge(mXBadgeRule.getAnchor(), inner, content) + mXBadgeRule.getOffset();
        }
        if (mYBadgeRule != null) {
            y = edge(mYBadgeRule.getAnchor(), inner, content) + mYBadgeRule.getOffset();
        }
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    private static int edge(BadgeAnchor anchor, View inner, Rect content) {
        switch (anchor) {
            case LEFT:
                return inner.getLeft();
            case TOP:
                return inner.getTop();
            case RIGHT:
                return inner.getRight();
            case BOTTOM:
                return inner.getBottom();
            case CONTENT_LEFT:
                return content.left;
            case CONTENT_TOP:
                return content.top;
            case CONTENT_RIGHT:
                return content.right;
            case CONTENT_BOTTOM:
            default:
                return content.bottom;
        }
    }

    /**
     * For a TextView title the content is its text, centred inside the padding; for any other
     * title it is the whole view.
     */
    private static Rect contentBounds(View inner) {
        if (!(inner instanceof TextView)) {
            return new Rect(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
        }
        TextView textView = (TextView) inner;
        Paint paint = textView.getPaint();
        int textWidth = (int) paint.measureText(textView.getText().toString());
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (fm.descent - fm.ascent);
        int innerLeft = inner.getLeft() + textView.getPaddingLeft();
        int innerTop = inner.getTop() + textView.getPaddingTop();
        int innerWidth = inner.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        int innerHeight = inner.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();
        int contentLeft = innerLeft + (innerWidth - textWidth) / 2;
        int contentTop = innerTop + (innerHeight - textHeight) / 2;
        return new Rect(contentLeft, contentTop, contentLeft + textWidth, contentTop + textHeight);
    }
}
