/*
 * Stand-in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator), which the
 * registry does not serve: the edges a badge can be placed against, either of the whole title
 * or of its text ("content"). Written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM
}
