package com.allavik.rating.ratingsystem.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.R;

import java.util.List;

/**
 * A vertical wheel: rows snap to the centre, and the listener hears the position of the centred
 * row whenever it changes. Top and bottom padding of half the free height let the first and the
 * last row reach the centre.
 */
public class YiRecyclerView extends RecyclerView {

    private LinearLayoutManager mLayoutManager;
    private LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnCenterItemChangeListener mOnCenterItemChangeListener;
    /**
     * The centred position, NO_POSITION while the list is empty.
     */
    private int mSelection = NO_POSITION;

    public YiRecyclerView(Context context) {
        this(context, null);
    }

    public YiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(this);
    }

    /**
     * The adapter's list starts empty. When the data changes, a selection that no longer exists
     * goes back to the first row; the first non-empty data selects row 0 and tells the listener.
     */
    public void setAdapterForThis(final MyAdapter adapter) {
        setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getItemCount();
                if (count == 0) {
                    mSelection = NO_POSITION;
                } else if (mSelection == NO_POSITION || mSelection >= count) {
                    scrollToPosition(0);
                    select(0);
                }
            }
        });
    }

    public void setOnCenterItemChangeListener(OnCenterItemChangeListener listener) {
        mOnCenterItemChangeListener = listener;
    }

    public int getSelection() {
        return mSelection;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snapView = mSnapHelper.findSnapView(mLayoutManager);
            if (snapView != null) {
                int position = getChildAdapterPosition(snapView);
                if (position != NO_POSITION) {
                    select(position);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            int padding = Math.max(0, (getHeight() - getChildAt(0).getHeight()) / 2);
            if (padding != getPaddingTop() || padding != getPaddingBottom()) {
                // A layout request made while laying out is dropped, so the rows are laid out
                // again here with the new padding and the selected row at the centre.
                setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
                mLayoutManager.scrollToPositionWithOffset(Math.max(mSelection, 0), 0);
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

    private void select(int position) {
        if (position != mSelection) {
            mSelection = position;
            if (mOnCenterItemChangeListener != null) {
                mOnCenterItemChangeListener.onCenterItemChange(position);
            }
        }
    }

    public interface OnCenterItemChangeListener {
        void onCenterItemChange(int position);
    }

    /**
     * One TextView row (itemview_select_time_date) per list entry; the subclass writes its text.
     */
    public abstract static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemViewHolder> {
        private Context mContext;
        private List<?> mList;

        public MyAdapter(Context context, List<?> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.itemview_select_time_date, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            setData(holder.mTvDate, position);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        public abstract void setData(TextView view, int position);

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView mTvDate;

            ItemViewHolder(View itemView) {
                super(itemView);
                mTvDate = itemView.findViewById(R.id.tv_date);
            }
        }
    }
}
