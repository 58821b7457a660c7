/*
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator),
 * which the registry does not serve: a centred one-line TextView title shown in the normal colour,
 * and in the selected colour while its tab is selected. Written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@SuppressLint("AppCompatCustomView")
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    private boolean mTabSelected;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        applyColor();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        applyColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTabSelected = true;
        applyColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTabSelected = false;
        applyColor();
    }

    private void applyColor() {
        setTextColor(mTabSelected ? mSelectedColor : mNormalColor);
    }
}
