/*
 * Wraps another RecyclerView adapter and lays out positions as: headers, then either the inner
 * items or one empty-view slot, then footers. The empty slot is used when an empty view is set and
 * the inner adapter has no items. Each header and footer view is stored in a SparseArrayCompat
 * keyed by its own view type: headers from 100000 up, footers from 200000 up, and the empty view
 * at 300000. onCreateViewHolder checks those keys before delegating, so the inner adapter's view
 * types must not use these values. Headers, footers and the empty view are bound by doing nothing.
 * Inner positions are shifted down by the header count before delegating, and getRealItemCount
 * needs an inner adapter to be set.
 */
package com.allavik.rating.ratingsystem.view;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class HeaderViewAdapter extends RecyclerView.Adapter {
    private RecyclerView.Adapter mInnerAdapter;
    /**
     * Keys only increase, and SparseArrayCompat keeps keys sorted, so index order here is display
     * order.
     */
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private static final int TYPE_EMPTY = 300000;
    private View mEmptyView;

    public HeaderViewAdapter() {
    }

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // The key is the next value after the last key, so keys follow insertion order and a
        // removal leaves no key to be reused.
        int size = mHeaderViews.size();
        // Example: headers keyed 100000 and 100001; after the first is removed, the next add uses
        // 100002.
        mHeaderViews.put(size == 0 ? BASE_ITEM_TYPE_HEADER : mHeaderViews.keyAt(size - 1) + 1, view);
    }

    public void addFooterView(View view) {
        // Keys are the base plus the current size, so the first footer is 200000 and the second is
        // 200001.
        mFooterViews.put(mFooterViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    /**
     * Rebuilds the whole header list so the new header lands at display index index. Because the
     * array is cleared, every header's key is reassigned starting from 100000 again. Example: with
     * A and B, index 1 re-adds A as 100000, the header as 100001 and B as 100002.
     */
    public void addHeaderView(int index, View header) {
        if (index < 0)
            throw new IndexOutOfBoundsException("index必须大于等于0 ");
        // With no headers yet, any non-negative index just adds the header as the first one.
        if (mHeaderViews.size() == 0) {
            addHeaderView(header);
            return;
        }
        // 获得原始数据
        SparseArrayCompat<View> clone = mHeaderViews.clone();
        mHeaderViews.clear();
        for (int i = 0; i < clone.size(); i++) {
            View view = clone.valueAt(i);
            if (index == i) {
                this.addHeaderView(header);
            }
            this.addHeaderView(view);
        }
        // 插入位置在末尾或之后时追加到最后
        if (index >= clone.size()) {
            this.addHeaderView(header);
        }

    }

    public void removeHeaderView(View v) {
        // Matches by reference, removes only the first match, and leaves the array unchanged if
        // the view is absent.
        for (int i = 0; i < mHeaderViews.size(); i++) {
            //根据View对象查找对应的索引
            View view = mHeaderViews.valueAt(i);
            if (view == v) {
                //删除对应索引的值
                mHeaderViews.removeAt(i);
                break;
            }
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    public int getRealItemCount() {
        // Throws NullPointerException if no inner adapter has been set.
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        if (mEmptyView != null && getRealItemCount() == 0) {
            // When the empty view shows, it takes the single slot after the headers. With 2
            // headers, the empty view is at position 2 and footers start at 3.
            return position >= getHeadersCount() + 1;
        }
        return position >= getHeadersCount() + getRealItemCount();
    }

    /**
     * @see RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            int footerStart = getHeadersCount() + getRealItemCount();
            // 显示空布局时，空布局占一个位置
            if (mEmptyView != null && getRealItemCount() == 0) {
                footerStart++;
            }
            // Example: 2 headers and 5 items give footerStart 7, so position 8 returns the second
            // footer's key.
            return mFooterViews.keyAt(position - footerStart);
        } else if (mEmptyView != null && getRealItemCount() == 0) {
            return TYPE_EMPTY;
        }
        // Subtracting the header count turns the wrapper position into the inner adapter's own
        // position.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    /**
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that matches a header key maps back to the exact View stored for it. Each
        // header or footer is therefore one shared View instance wrapped in a new holder.
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        //判断是否是尾部ViewType
        View footerView = mFooterViews.get(viewType);
        if (footerView != null) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        if (viewType == TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(mEmptyView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers, footers and the empty view are prebuilt Views, so there is nothing to bind for
        // them.
        if (isHeaderViewPos(position)) {
            return;
        } else if (isFooterViewPos(position)) {
            return;
        } else if (mEmptyView != null && getRealItemCount() == 0) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    /**
     * @see RecyclerView.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the wrapper position itself, so an item's id changes whenever anything before
        // it is added or removed.
        return position;
    }

    /**
     * @see RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        if (mEmptyView != null && getRealItemCount() == 0) {
            // The +1 is the empty-view slot shown in place of the zero inner items.
            return getHeadersCount() + getFootersCount() + 1;
        }
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    /**
     * @see RecyclerView.Adapter#onAttachedToRecyclerView(RecyclerView)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //兼容GridLayoutManager，按指定的item占几个格填充
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The lookup already installed is captured before it is replaced, so non-header rows
            // keep their previous span sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows are given the full span count so they take a whole
                    // row. Example: with 3 spans, a header returns 3.
                    int viewType = getItemViewType(position);
                    if (mHeaderViews.get(viewType) != null) {
                        return gridManager.getSpanCount();
                    } else if (mFooterViews.get(viewType) != null) {
                        return gridManager.getSpanCount();
                    }
                    //对输入的position位填充多少个格子，这里返回1
                    if (spanSizeLookup != null)
                        return spanSizeLookup.getSpanSize(position);
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    /**
     * @see RecyclerView.Adapter#onViewAttachedToWindow(RecyclerView.ViewHolder)
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // getLayoutPosition is a wrapper position, so it is classified with the same header and
        // footer rules as the rest of the adapter.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                // In a staggered grid, full span stretches the header or footer across all columns
                // instead of one.
                p.setFullSpan(true);
            }
        }
    }

    /**
     * 设置空布局，一个RecyclerView只能有一个emptyView
     * 如果要设置多个，请自己定义自己的布局文件，分别设置view的显示
     */
    public void setEmptyView(View emptyView) {
        // emptyView must be non-null, since its layout params are read on the next line.
        this.mEmptyView = emptyView;
        if (mEmptyView.getLayoutParams() == null) {
            // A view with no layout params is given MATCH_PARENT in both directions before
            // RecyclerView attaches it.
            mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewParent parent = mEmptyView.getParent();
        // A view can have only one parent, so it is removed from its current parent before
        // RecyclerView can use it as an item view.
        if (parent != null) {
            ((ViewGroup) parent).removeView(emptyView);
        }
    }
}
