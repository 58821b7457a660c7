/*
 * Shows sorting-center orders split into four swipeable tabs, each backed by its own order
 * fragment, with a tab strip above the pager. onCreate binds the views and installs a pager
 * adapter over itemNames. setIndicator then builds one hidden red-dot badge per tab, wraps each
 * title in a badge holder and links the strip with the pager. itemNames sets the count for the
 * pager, the strip and the badge list, so all three stay the same length.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.fragment.OrderAllFragment;
import com.allavik.rating.ratingsystem.fragment.OrderCancelFragment;
import com.allavik.rating.ratingsystem.fragment.OrderFinishedFragment;
import com.allavik.rating.ratingsystem.fragment.OrderUnFinishedFragment;
import com.allavik.rating.ratingsystem.utils.ContextCompatAdapterTool;
import com.allavik.rating.ratingsystem.utils.DensityUtil;
import com.allavik.rating.ratingsystem.view.TitleBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class SortingCenterOrderActivity extends BaseActivity{

    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.toolbar)
    TitleBar mToolbar;
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * Each instance holds its own badges, which go with it. Index i is the badge of tab i.
     */
    public ArrayList<View> mRedDotViews;//所有标题右上方红色点
    /**
     * The order of these labels must match the fragment order in getItem (0 all, 1 in progress, 2
     * finished, 3 cancelled), and the array's length sets the tab and badge count.
     */
    private String[] itemNames = new String[]{"全部","进行中","已完成","已取消"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_center_order);
        ButterKnife.bind(this);
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                // With getCount at 4, the pager only asks for positions 0 to 3. The trailing null
                // is reached only if itemNames grows without a matching fragment branch.
                return position == 0 ? new OrderAllFragment() : position == 1 ?
                        new OrderUnFinishedFragment() : position == 2 ? new OrderFinishedFragment() :
                        position == 3 ? new OrderCancelFragment() : null;
            }

            @Override
            public int getCount() {
                return itemNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return itemNames[position];
            }
        });
        // Runs after ButterKnife.bind because it reads mIndicator and mVp.
        setIndicator();
    }

    private void setIndicator() {
        // The list is rebuilt on each call and must be full before setNavigator below, because
        // building each title reads mRedDotViews.get(index).
        mRedDotViews = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++){
            // Inflated with no parent and cast, so the root of the badge layout must be an
            // ImageView.
            ImageView badgeView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.red_dot_badge_layout, null);
            mRedDotViews.add(badgeView);
            // Every badge starts hidden, and nothing in this class makes one visible.
            mRedDotViews.get(i).setVisibility(View.GONE);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return itemNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //主题label
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(ContextCompatAdapterTool.getColor(R.color.textGrey));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompatAdapterTool.getColor(R.color.main));
                colorTransitionPagerTitleView.setText(itemNames[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each title's listener keeps its own tab number and
                        // jumps the pager to it.
                        mVp.setCurrentItem(index);
                    }
                });
                //角标控件
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(activity);
                //设置主题label
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                //设置红色圆点
                badgePagerTitleView.setBadgeView(mRedDotViews.get(index));
                //根据label文字大小调整图标View的位置
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DensityUtil.dip2px(activity,4)));
                //根据label的相对位置调整图标View的位置
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                //设置是否需要自动取消显示
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //底部指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompatAdapterTool.getColor(R.color.main));
                indicator.setMode(0);
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Relays the pager's scroll and page changes to the strip so the title colors and the line
        // follow swipes. Taps on a title go the other way, through setCurrentItem.
        ViewPagerHelper.bind(mIndicator, mVp);
    }
}
