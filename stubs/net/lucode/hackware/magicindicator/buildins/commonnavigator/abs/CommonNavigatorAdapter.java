/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator),
 * which the registry does not serve: supplies a CommonNavigator's titles and indicator. Written
 * from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /**
     * The title for tab index; the returned object must be a View.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The indicator drawn over the titles; the returned object must be a View.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
