/*
 * Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which the
 * registry does not serve: the mark a CommonNavigator draws over its titles (it must also be a
 * View). Written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The bounds of each title in the navigator's coordinates, index i for title i; given again
     * after every layout.
     */
    void onTitleBoundsChanged(List<Rect> titleBounds);
}
