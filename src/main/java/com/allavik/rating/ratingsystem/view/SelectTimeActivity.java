/*
 * Full-screen activity with two vertical lists that act as wheels. The date list holds the dates
 * that DateTool.getDates returns for today, and the time list reads timeList. initData fills
 * dateList before the adapters are attached, and a one-shot layout listener then records the date
 * list's vertical centre in mRecyclerviewCenter. Every bind registers a one-shot layout listener
 * that scales and fades a row by its distance from that centre, and every scroll step rebinds all
 * rows so the effect follows the motion. When scrolling stops, each list snaps a row toward the
 * centre, and cancel ends the activity with RESULT_CANCELED.
 */
package com.allavik.rating.ratingsystem.view;

import android.animation.ArgbEvaluator;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.model.DateBean;
import com.allavik.rating.ratingsystem.utils.DateTool;
import com.allavik.rating.ratingsystem.utils.DensityUtil;
import com.allavik.rating.ratingsystem.utils.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeActivity extends BaseActivity {

    @BindView(R.id.recyclerview_date)
    RecyclerView mRecyclerviewDate;
    @BindView(R.id.recyclerview_time)
    RecyclerView mRecyclerviewTime;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    private List<DateBean> dateList = new ArrayList<>();
    private List<DateBean> timeList = new ArrayList<>();
    /**
     * Row height in pixels, from 49dp; it divides the distance to the centre in the scale and
     * colour formulas.
     */
    private int itemHeight;
    private int textHeight;
    /**
     * Screen Y of the date list's vertical centre. It is set once after the first layout and is
     * also used for the time list, so both lists are taken to share one centre line.
     */
    private int mRecyclerviewCenter;
    private LinearLayoutManager mDateLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        ButterKnife.bind(this);

        // The translucent status flag exists only from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // dateList is filled before the adapter is set, so the first layout already has rows.
        initData();
        mDateLayoutManager = new LinearLayoutManager(activity);
        mRecyclerviewDate.setLayoutManager(mDateLayoutManager);
        final DateAdapter dateAdapter = new DateAdapter();
        mRecyclerviewDate.setAdapter(dateAdapter);
        mRecyclerviewDate.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Snapping happens only when scrolling comes to rest, by comparing the midpoints
                // of the third and fourth attached children with the centre.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = mDateLayoutManager.findFirstVisibleItemPosition();
                    View itemViewSecond = mRecyclerviewDate.getChildAt(2);
                    View itemViewThird = mRecyclerviewDate.getChildAt(3);
                    Rect rectSecond = new Rect();
                    itemViewSecond.getGlobalVisibleRect(rectSecond);
                    Rect rectThird = new Rect();
                    itemViewThird.getGlobalVisibleRect(rectThird);
                    int secondTop = rectSecond.top + (rectSecond.bottom - rectSecond.top) / 2;
                    int thirdTop = rectThird.top + (rectThird.bottom - rectThird.top) / 2;
                    // If the third child's midpoint is nearer the centre, the list is asked to
                    // scroll to the first visible position, which is already on screen. Otherwise
                    // the next position is pinned to the top with zero offset, moving the rows up
                    // by one. For example, with midpoints 40px and 10px away, the fourth child is
                    // nearer, so firstVisibleItem + 1 goes to the top.
                    if (Math.abs(secondTop - mRecyclerviewCenter) < Math.abs(thirdTop - mRecyclerviewCenter)) {
                        mRecyclerviewDate.scrollToPosition(firstVisibleItem);
                    } else {
                        mDateLayoutManager.scrollToPositionWithOffset(firstVisibleItem + 1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rebinding every row on each scroll step re-runs setView, which measures each
                // row's distance from the centre again.
                dateAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerviewDate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from Jelly Bean on, and earlier releases
                // only have the older name. Removing the listener first means the centre is
                // measured only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRecyclerviewDate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRecyclerviewDate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mRecyclerviewDate.getTop();
                Rect rect = new Rect();
                mRecyclerviewDate.getGlobalVisibleRect(rect);
                // The midpoint is in screen coordinates, matching the getGlobalVisibleRect values
                // the rows use. A list whose visible rect spans 400 to 1000 gets a centre of 700.
                mRecyclerviewCenter = rect.top + rect.height() / 2;
            }
        });

        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerviewTime.setLayoutManager(manager);
        final TimeAdapter adapter = new TimeAdapter();
        mRecyclerviewTime.setAdapter(adapter);
        // Uses the same snapping as the date list, but measured against the date list's centre.
        mRecyclerviewTime.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    View itemViewSecond = mRecyclerviewTime.getChildAt(2);
                    View itemViewThird = mRecyclerviewTime.getChildAt(3);
                    Rect rectSecond = new Rect();
                    itemViewSecond.getGlobalVisibleRect(rectSecond);
                    Rect rectThird = new Rect();
                    itemViewThird.getGlobalVisibleRect(rectThird);
                    int secondTop = rectSecond.top + (rectSecond.bottom - rectSecond.top) / 2;
                    int thirdTop = rectThird.top + (rectThird.bottom - rectThird.top) / 2;
                    if (Math.abs(secondTop - mRecyclerviewCenter) < Math.abs(thirdTop - mRecyclerviewCenter)) {
                        mRecyclerviewTime.scrollToPosition(firstVisibleItem);
                    } else {
                        manager.scrollToPositionWithOffset(firstVisibleItem + 1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // Converted with DensityUtil, so the scale and colour falloff follow pixel distances on
        // any screen density.
        itemHeight = DensityUtil.dip2px(activity, 49f);
        textHeight = DensityUtil.dip2px(activity, 22f);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the DateBean carries the zero-based month.
        DateBean todayDate = new DateBean(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        List<DateBean> dates = DateTool.getDates(todayDate);
        dateList.addAll(dates);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Reports RESULT_CANCELED to the caller before closing.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_finish:
                mDateLayoutManager.findFirstVisibleItemPosition();
                break;
        }
    }

    class DateAdapter extends RecyclerView.Adapter<DateViewHolder> {

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.itemview_select_time_date, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count follows dateList, which only initData adds to.
            return dateList.size();
        }

        @Override
        public void onBindViewHolder(DateViewHolder holder, int position) {
            // setView runs first, so its placeholder text is replaced by setData's label in the
            // same bind.
            holder.setView(position);
            holder.setData(position);
        }
    }

    class TimeAdapter extends RecyclerView.Adapter<TimeViewHolder> {

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.itemview_select_time_date, parent, false);
            return new TimeViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return timeList.size();
        }

        @Override
        public void onBindViewHolder(TimeViewHolder holder, int position) {
            holder.setView(position);
            holder.setData(position);
        }
    }

    /**
     * Base holder for both lists: setView applies the distance-based look, and subclasses override
     * setData to supply the text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        public void setView(final int position) {
            // Placeholder text, overwritten by any subclass whose setData sets a label.
            tvDate.setText("position：" + position);
            // Registered anew on each bind and removed on its first call, so the row's position is
            // read after layout has placed it.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    Rect rect = new Rect();
                    itemView.getGlobalVisibleRect(rect);
                    float top = 0 + (rect.top + (rect.bottom - rect.top) / 2);
                    // The scale shrinks by 0.3 for every three row heights from the centre. With
                    // itemHeight 147px and a row midpoint 147px from the centre, distance / 3 /
                    // itemHeight is 1/3 and the scale is 0.9.
                    float scale = 1 - Math.abs(top - mRecyclerviewCenter) / 3 / itemHeight * 0.3f;
                    tvDate.setScaleY(scale);
                    tvDate.setScaleX(scale);

                    float fraction = Math.abs(top - mRecyclerviewCenter) / 3 / itemHeight;
                    // Even at the centre the blend starts 0.15 of the way, and it moves toward
                    // 0x00000000 as the row moves away. The one-row example above gives a fraction
                    // of about 0.48.
                    Integer evaluate = (Integer) (new ArgbEvaluator().evaluate(fraction + 0.15f, 0xff1fa463, 0x00000000));
                    tvDate.setTextColor(evaluate);
                }
            });
        }

        /**
         * Does nothing by default, leaving the placeholder text.
         */
        public void setData(int position) {

        }
    }

    class DateViewHolder extends MyViewHolder {

        public DateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position) {
            DateBean dateBean = dateList.get(position);
            Calendar date = Calendar.getInstance();
            // Setting the fields and reading them back through Calendar normalises them before
            // they are compared with today.
            date.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
            int y = date.get(Calendar.YEAR);
            int m = date.get(Calendar.MONTH);
            int d = date.get(Calendar.DAY_OF_MONTH);
            // cT starts at now and is advanced one day at a time to test for today, tomorrow and
            // the day after tomorrow, in that order.
            Calendar cT = Calendar.getInstance();
            if (y == cT.get(Calendar.YEAR) && m == cT.get(Calendar.MONTH) && d == cT.get(Calendar.DAY_OF_MONTH)) {
                tvDate.setText("今天");
            } else {
                cT.add(Calendar.DAY_OF_MONTH, 1);
                if (y == cT.get(Calendar.YEAR) && m == cT.get(Calendar.MONTH) && d == cT.get(Calendar.DAY_OF_MONTH)) {
                    tvDate.setText("明天");
                } else {
                    cT.add(Calendar.DAY_OF_MONTH, 1);
                    if (y == cT.get(Calendar.YEAR) && m == cT.get(Calendar.MONTH) && d == cT.get(Calendar.DAY_OF_MONTH)) {
                        tvDate.setText("后天");
                    } else {
                        // Other dates show the zero-padded month and day from the DateBean, whose
                        // month is zero-based; a stored month of 2 and day of 7 give 03月07日.
                        StringBuilder builder = new StringBuilder();
                        int month = dateBean.getMonth() + 1;
                        int day = dateBean.getDay();
                        if (month < 10) {
                            builder.append("0");
                        }
                        builder.append(month);
                        builder.append("月");
                        if (day < 10) {
                            builder.append("0");
                        }
                        builder.append(day);
                        builder.append("日");
                        tvDate.setText(builder);
                    }

                }
            }
        }
    }

    class TimeViewHolder extends MyViewHolder {

        public TimeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Leaves setView's placeholder text in place.
         */
        @Override
        public void setData(int position) {

        }

    }

    // 设置透明状态栏
    private void setTranslucentStatus(boolean on) {
        // Adds or clears FLAG_TRANSLUCENT_STATUS on the window's current attributes, leaving other
        // flags untouched, then applies them with setAttributes.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
