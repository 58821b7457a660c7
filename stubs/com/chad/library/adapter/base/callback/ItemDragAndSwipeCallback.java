/*
 * Stand-in for BaseRecyclerViewAdapterHelper's ItemDragAndSwipeCallback
 * (com.chad.library.adapter.base.callback), which the registry does not serve: an
 * ItemTouchHelper.Callback that lets rows of a BaseItemDraggableAdapter be dragged up and down
 * and swiped sideways out of its list. Written from its callers.
 */
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

import java.util.Collections;
import java.util.List;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter<?, ?> mAdapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter<?, ?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /**
     * Moves the dragged item to the target's place in the adapter's list and in the view.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        List<?> data = mAdapter.getData();
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        mAdapter.notifyItemMoved(from, to);
        return true;
    }

    /**
     * Removes the swiped-away item from the adapter's list and the view.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        List<?> data = mAdapter.getData();
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }
}
