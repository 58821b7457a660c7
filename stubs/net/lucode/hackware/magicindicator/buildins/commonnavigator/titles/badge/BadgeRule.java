/*
 * Stand-in for MagicIndicator's BadgeRule (net.lucode.hackware.magicindicator), which the
 * registry does not serve: an anchor edge plus an offset in pixels. Written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {

    private final BadgeAnchor mAnchor;
    private final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}
