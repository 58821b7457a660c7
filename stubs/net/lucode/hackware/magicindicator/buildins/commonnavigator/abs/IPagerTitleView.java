/*
 * Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which the
 * registry does not serve: one tab title of a CommonNavigator (it must also be a View). Written
 * from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /**
     * Called when the title at index becomes the selected one of totalCount titles.
     */
    void onSelected(int index, int totalCount);

    /**
     * Called for every title that is not the selected one.
     */
    void onDeselected(int index, int totalCount);
}
