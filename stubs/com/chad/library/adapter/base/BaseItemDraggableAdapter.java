/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter
 * (com.chad.library.adapter.base), which the registry does not serve: a BaseQuickAdapter whose
 * rows an ItemDragAndSwipeCallback can move and swipe away. Written from its callers.
 */
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
