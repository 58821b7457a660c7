/*
 * Adds pull-to-refresh and load-more on top of GenericRecyclerView. setLayoutManager inflates a
 * refresh view once and inserts it as the first header, collapsed to height 0. On touch moves near
 * the top, the header's height follows half the finger movement. On release, the header either
 * opens to its natural height and fires onRefresh, or collapses. loadMore fires onLoadMore when
 * the last visible position nears the end of the wrapper adapter. It is blocked while refreshing,
 * dragging or animating, and throttled by time. Either state stays set until the caller calls
 * onCompleted. The refresh view is used without null checks, so setLayoutManager must run before
 * any touch or scroll reaches this view.
 */
package com.allavik.rating.ratingsystem.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.allavik.rating.ratingsystem.R;

/**
 * 加载更多与刷新的逻辑
 */
public class RefreshRecyclerView extends GenericRecyclerView {
    private ImageView mIvRefresh;
    boolean mIsUp;
    private View mRefreshView;
    private int mRefreshViewMeasuredHeight;
    private OnRefreshListener mOnRefreshListener;
    /**
     * True while refreshViewExpandOrShink animates the header. It blocks both dragging and
     * load-more until the last animation frame.
     */
    private boolean mIsScrollRefreshView;
    /**
     * Set once a move resizes the header and cleared on release or cancel. It keeps load-more from
     * firing in the middle of a drag.
     */
    private boolean mIsDragRefreshView;
    private boolean mIsRefreshing;
    private boolean isShowLoading;
    private boolean mIsLoadingMore;
    //距离底部还剩多少个item时加载更多
    private int loadmorePosition = 1;
    //阻尼
    private int drag_rate = 2;

    /**
     * Stamped with elapsedRealtime on every call that passes the load-more conditions, whether or
     * not onLoadMore actually fired.
     */
    private long loadMoreTime;
    private long loadMoreIntervals = 500;
    private ValueAnimator mValueAnimator;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新或加载完成
     */
    public void onCompleted() {
        if (mIsRefreshing) {
            mIsRefreshing = false;
            //关闭刷新view
            refreshViewExpandOrShink(false);
        } else if (mIsLoadingMore) {
            mIsLoadingMore = false;
            isShowLoading = false;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mRefreshView == null) {
            //获得刷新的布局
            mRefreshView = LayoutInflater.from(getContext()).inflate(R.layout.refreshview, this, false);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs yields the natural height. That height is both the
            // release threshold and the expanded target.
            mRefreshView.measure(widthSpec, heightSpec);
            //测量扩张后刷新view的高度
            mRefreshViewMeasuredHeight = mRefreshView.getMeasuredHeight();
            mIvRefresh = mRefreshView.findViewById(R.id.iv_refresh);

            ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
            //初始收缩刷新高度为0
            layoutParams.height = 0;
            mRefreshView.setLayoutParams(layoutParams);
            //给刷新的view设置header
            addHeaderView(0, mRefreshView);
        }
    }

    /**
     * 刷新时的动画 切换
     */
    public void setRefreshViewAnimation(boolean isRefresh) {
        // true plays the loading image as an animated GIF through Glide; false shows it as a
        // static image.
        if (isRefresh) {
            Glide.with(getContext()).asGif().load(R.drawable.loading).into(mIvRefresh);
        } else {
            mIvRefresh.setImageResource(R.drawable.loading);
        }
    }

    private int scrollY;
    private int dis;
    private int flag;

    /**
     * 加载更多
     */
    public void onScrolled(int dx, int dy) {
        scrollY += dy;
        // Only downward content scrolls (positive dy) check load-more.
        if (dy > 0) {
            loadMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    private float lastY = -1;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 marks no previous touch, so the first event seeds lastY and yields a delta of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                //获得最后条目所在的位置
                LayoutManager layoutManager = getLayoutManager();
                int lastVisibleItemPosition = 0;
                //判断layoutManager类型，采取相应的策略
                if (layoutManager instanceof LinearLayoutManager) {
                    //线性布局 当前屏幕最后一条条目的位置
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                    int spanCount = staggeredGridLayoutManager.getSpanCount();
                    int[] lastVisiblePositions = new int[spanCount];
                    int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                    //流式布局 当前屏幕最后一条条目的位置
                    //每一列摆放哪些item
                    lastVisibleItemPosition = lastPositions[lastPositions.length - 1];
                }

                float currentY = ev.getRawY();

                // 上拉
                float deltaY = currentY - lastY;
                // Raw Y falls as the finger moves up the screen, so a negative delta is an upward
                // drag.
                mIsUp = deltaY < 0;
                //上拉时尝试加载更多
                if (mIsUp) {
                    loadMore();
                }

                lastY = currentY;

                if (!mIsRefreshing && isOnTop() && !mIsScrollRefreshView) {
                    mIsDragRefreshView = true;
                    //如果RecyclerView移动到顶部正在显示条目，当第一个条目完全显示时才允许下拉刷新
                    int adjustHeight = (int) (deltaY / drag_rate);
                    int currentHeight = getRefreshViewHeight();
                    dis += adjustHeight;
                    setRefreshViewHeight(currentHeight + adjustHeight);
                    //如果此时刷新view的高度大于0，则拦截除滚动事件之外的所有事件
                    if (getRefreshViewHeight() > 0) {
                        // Returning without calling super keeps RecyclerView from also scrolling
                        // the list by the same movement while the header grows or shrinks.
                        return false;
                    }
                }
                break;
            // A cancelled gesture ends like a released one.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragRefreshView = false;
                lastY = -1; // reset
                //推开手指刷新view若没有超过原始高度，则关闭，如果超过直接使用原始高度
                if (!mIsRefreshing && isOnTop()) {
                    // Example: with a natural height of 120, a release at 90 collapses the header,
                    // while a release at 130 animates it back to 120 and starts a refresh.
                    boolean belowMeasuredHeight = getRefreshViewHeight() < mRefreshViewMeasuredHeight;
                    if (belowMeasuredHeight) {
                        refreshViewExpandOrShink(false);
                    } else {
                        refreshViewExpandOrShink(true);
                        mIsRefreshing = true;
                        if (mOnRefreshListener != null)
                            mOnRefreshListener.onRefresh();
                    }
                }
                // A release can also start load-more, unless a refresh is running or the header is
                // animating.
                loadMore();
                break;
        }

        return super.onTouchEvent(ev);
    }

    private void loadMore() {
        flag = flag + 1;
        int lastVisibleItemPosition = 0;
        //获取layoutManager
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            //线性布局 当前屏幕最后一条条目的位置
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //每一列摆放哪些item
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] lastVisiblePositions = new int[spanCount];
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            //流式布局 当前屏幕最后一条条目的位置
            // The highest of the columns' last positions, whichever column holds it.
            for (int position : lastPositions) {
                // Taking the maximum covers columns that end at different positions.
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        }
        //判断可见view的位置是否等于适配器绑定的条目总个数-1
        int adapterItemCount = mHeaderViewAdapter.getItemCount() - 1;
        if (!mIsLoadingMore && !mIsScrollRefreshView
                && !mIsDragRefreshView && !mIsRefreshing &&
                lastVisibleItemPosition >= adapterItemCount - loadmorePosition) {
            //加载更多时的时间间隔，防止多次跳转
            if (SystemClock.elapsedRealtime() - loadMoreTime > loadMoreIntervals) {
                mIsLoadingMore = true;
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadMore();
                }

            }
            loadMoreTime = SystemClock.elapsedRealtime();
        }
        // isShowLoading is set once the very last wrapper position is visible during a load and is
        // cleared by onCompleted.
        if (!isShowLoading && mIsLoadingMore && lastVisibleItemPosition == adapterItemCount) {
            isShowLoading = true;

        }
    }

    public boolean isOnTop() {
        // The header is treated as being at the top while it is still attached to this
        // RecyclerView, that is, not scrolled away and detached.
        return mRefreshView.getParent() != null;
    }

    public void setRefreshViewHeight(int height) {
        // Negative heights are ignored, so the header never collapses below 0 while being dragged.
        if (height < 0)
            return;
        //设置刷新view布局的高度
        ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
        layoutParams.height = height;
        mRefreshView.setLayoutParams(layoutParams);
    }

    public int getRefreshViewHeight() {
        ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
        return layoutParams.height;
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface OnRefreshListener {
        //刷新回调
        void onRefresh();

        //加载更多回调
        void onLoadMore();
    }

    /**
     * 以动画展开或收起刷新view
     */
    public void refreshViewExpandOrShink(final boolean isExpand) {
        // Cancelling the running animation stops its listener from writing heights that would
        // fight the new animation.
        if (mIsScrollRefreshView && mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mIsScrollRefreshView = true;
        float start, end;
        if (isExpand) {
            start = getRefreshViewHeight();
            end = mRefreshViewMeasuredHeight;
        } else {
            start = getRefreshViewHeight();
            end = 0;
        }
        mValueAnimator = ValueAnimator.ofFloat(start, end);
        // The end value is copied into a final local so the listener can compare against it.
        final float finalEnd = end;
        mValueAnimator.setTarget(mRefreshView);
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currValue = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
                layoutParams.height = (int) currValue;
                mRefreshView.setLayoutParams(layoutParams);
                // Only the frame that reaches the end value swaps the image and clears the flag
                // that blocks dragging and load-more.
                if (currValue == finalEnd) {
                    //设置刷新时的动画
                    setRefreshViewAnimation(isExpand);
                    mIsScrollRefreshView = false;
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * 动画更新view
     */
    public void startAnimation() {
        // Shrinks the header from 500 px to 0 over ten seconds. It does not touch the refreshing
        // or animating flags.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(500, 0);
        valueAnimator.setTarget(mRefreshView);
        valueAnimator.setDuration(10000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currValue = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
                layoutParams.height = (int) currValue;
                mRefreshView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    private void smoothMoveToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
// 第一个可见位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
// 最后一个可见位置
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
//如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
// 同时会自动顶部为第一个可见item
            smoothScrollToPosition(position);
        } else if (position <= lastItem) {
// 跳转位置在firstItem 之后，lastItem 之间(显示在当前屏幕)，
// smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            int top = getChildAt(movePosition).getTop();
// smoothScrollBy 滑动到屏幕的左上角为坐标原点
            smoothScrollBy(0, top);
        } else {
// 如果要跳转的位置在lastItem 之后，则调用smoothScrollToPosition 将要跳转的位置滚动到可见位置
            smoothScrollToPosition(position);
        }
    }
}
