/*
 * Stand-in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator), which the
 * registry does not serve: the edges of a title's text ("content") that the app places a badge
 * against. Written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
