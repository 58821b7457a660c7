/*
 * Shows any adapter's items together with header, footer and empty views. The adapter the caller
 * passes is never installed directly. Instead it becomes the inner adapter of a HeaderViewAdapter,
 * and that wrapper is what RecyclerView sees. An observer on the inner adapter turns every change
 * into a full refresh of the wrapper, so the wrapper's counts and positions are recomputed.
 * Header, footer and empty-view calls go straight to the wrapper, so they can be made before or
 * after setAdapter.
 */
package com.allavik.rating.ratingsystem.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class GenericRecyclerView extends RecyclerView {
    private View emptyView;

    public GenericRecyclerView(Context context) {
        this(context, null);
    }

    public GenericRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards to the wrapper. The stored emptyView field is not what the wrapper uses.
     */
    public void setEmptyView(View emptyView) {
        mHeaderViewAdapter.setEmptyView(emptyView);
    }

    /**
     * Created during construction, so the header and empty-view methods work even before
     * setAdapter is called.
     */
    protected HeaderViewAdapter mHeaderViewAdapter = new HeaderViewAdapter();

    /**
     * 当adapter数据变化时，通知HeaderViewAdapter刷新界面
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            mHeaderViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                                       @Nullable Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                                     int itemCount) {
            onChanged();
        }
    };

    public class HeaderFooterViewInfo {
        public View view;
    }

    protected RecyclerView.Adapter mInnerAdapter;//自定义的适配器

    @Override
    public void setAdapter(Adapter adapter) {
        // The inner adapter is set before super.setAdapter because RecyclerView asks the wrapper
        // for counts right away. The observer leaves the adapter it watched before.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(observer);
        }
        mInnerAdapter = adapter;
        // 推送子类的Adapter实例到HeaderViewAdapter装饰器中
        mHeaderViewAdapter.setInnerAdapter(adapter);
        //设置RecyclerView的适配器为HeaderViewAdapter
        super.setAdapter(mHeaderViewAdapter);
        // adapter must be non-null; a null here throws NullPointerException after the wrapper has
        // already been installed.
        adapter.registerAdapterDataObserver(observer);
        // Forces a wrapper refresh right away, so items already in the new adapter appear without
        // waiting for its first change event.
        observer.onChanged();
    }


    public void addHeaderView(View view) {
        mHeaderViewAdapter.addHeaderView(view);
    }

    public void addHeaderView(int index, View header) {
        mHeaderViewAdapter.addHeaderView(index, header);
    }

    public void addFooterView(View view) {
        mHeaderViewAdapter.addFooterView(view);
    }

    public void removeHeaderView(View view) {
        mHeaderViewAdapter.removeHeaderView(view);
    }
}
