/*
 * Shows a bottom popup with two linked wheels for choosing a visit time. The first wheel lists
 * days fetched from NetworkConfig.VISITING_PERIOD_LIST, and the second lists the periods of
 * whichever day is centred. The constructor captures today's date, inflates and binds the layout,
 * builds the popup, wires both adapters to the shared dayList and hourList, and then starts the
 * request. When the response fills dayList, the day adapter is refreshed and the centre-change
 * listener refills hourList from the centred day. Cancel only dismisses; finish dismisses and,
 * when both wheels have rows, reports the choice to the OnFinishListener.
 */
package com.allavik.rating.ratingsystem.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.ReservationTimeListBean;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.ToastTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTime {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.recyclerview_year)
    YiRecyclerView mRecyclerviewYear;
    @BindView(R.id.recyclerview_month)
    YiRecyclerView mRecyclerviewMonth;
    private BaseActivity mActivity;
    private DarkPopWindow mPopWnd;
    private final View mParent;
    private OnFinishListener mOnFinishListener;
    /**
     * Filled only by a successful request, and the day adapter reads it by position, so any change
     * to it must be followed by a notify on mDayAdapter.
     */
    private List<ReservationTimeListBean.DataBean> dayList = new ArrayList<>();
    /**
     * Holds the periods of the currently centred day and is replaced wholesale whenever the day
     * wheel's centre changes.
     */
    private List<String> hourList = new ArrayList<>();
    /**
     * Today's year, zero-based month and day are taken once at construction, so the today and
     * tomorrow labels are relative to when this popup was created.
     */
    private final int mNowYear;
    private final int mNowMonth;
    private final int mNowDay;
    private final YiRecyclerView.MyAdapter mDayAdapter;
    private final YiRecyclerView.MyAdapter mHourAdapter;

    public SelectTime(BaseActivity activity) {
        Calendar mCalendar = Calendar.getInstance();
        mNowYear = mCalendar.get(Calendar.YEAR);
        mNowMonth = mCalendar.get(Calendar.MONTH);
        mNowDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_select_time, null);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the day string at the first wheel's getSelection() index
                // and the period string at the second wheel's index, when both wheels have rows.
                dismiss();
                // Both lists are checked because an empty wheel has no row to index; each
                // selection is used directly as an index into its list.
                if (mOnFinishListener != null && !dayList.isEmpty() && !hourList.isEmpty()) {
                    int yearSelection = mRecyclerviewYear.getSelection();
                    int monthSelection = mRecyclerviewMonth.getSelection();
                    mOnFinishListener.onComplete(dayList.get(yearSelection).getDay(), hourList.get(monthSelection));
                }
            }
        });

        mPopWnd = new DarkPopWindow(activity);
        mPopWnd.setContentView(view);
        mPopWnd.setBackgroundDrawable(null);
        mPopWnd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopWnd.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWnd.setFocusable(true);
        mPopWnd.setTouchable(true);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The activity's content view is the anchor passed to showAtLocation in show().
        mParent = decorView.findViewById(android.R.id.content);
        mDayAdapter = new YiRecyclerView.MyAdapter(activity, dayList) {
            @Override
            public void setData(TextView view, int position) {
                String day = dayList.get(position).getDay();
                try {
                    // A day string must have exactly three dash-separated parts: year, one-based
                    // month and day. Anything else raises a toast and leaves the row's text as it
                    // was.
                    String[] dayStrs = day.split("-");
                    if (dayStrs.length != 3) {
                        ToastTools.showToastError(23, "获取日期有误:" + day);
                        return;
                    }
                    int y = Integer.parseInt(dayStrs[0]);
                    // Converted to Calendar's zero-based month, so a month part of 3 becomes 2
                    // here and is shown again as 3月 by the m + 1 below.
                    int m = Integer.parseInt(dayStrs[1]) - 1;
                    int d = Integer.parseInt(dayStrs[2]);
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.set(y, m, d);
                    // The numeric label is the default, and the three checks that follow may
                    // overwrite it; at most one of them can match.
                    view.setText((m + 1) + "月" + d + "日");
                    if (y == mNowYear && m == mNowMonth && d == mNowDay) {
                        view.setText("今天");
                    }
                    // Stepping this date back one day and comparing it with today tests whether
                    // the row is tomorrow; a second step back tests for the day after tomorrow.
                    tomorrow.add(Calendar.DAY_OF_MONTH, -1);
                    if (mNowYear == tomorrow.get(Calendar.YEAR) &&
                            mNowMonth == tomorrow.get(Calendar.MONTH) &&
                            mNowDay == tomorrow.get(Calendar.DAY_OF_MONTH)) {
                        view.setText("明天");
                    }
                    tomorrow.add(Calendar.DAY_OF_MONTH, -1);
                    if (mNowYear == tomorrow.get(Calendar.YEAR) &&
                            mNowMonth == tomorrow.get(Calendar.MONTH) &&
                            mNowDay == tomorrow.get(Calendar.DAY_OF_MONTH)) {
                        view.setText("后天");
                    }
                } catch (NumberFormatException e) {
                    ToastTools.showToastError(24, "异常:" + e.toString() + "\n数据:" + day);
                }
            }
        };
        // Each time a new day row is centred, its periods replace the period wheel's contents. The
        // listener reads mHourAdapter through the enclosing instance, so it must not fire before
        // that field is assigned below.
        mRecyclerviewYear.setOnCenterItemChangeListener(new YiRecyclerView.OnCenterItemChangeListener() {
            @Override
            public void onCenterItemChange(int position) {
                hourList.clear();
                hourList.addAll(dayList.get(position).getPeriods());
                mHourAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerviewYear.setAdapterForThis(mDayAdapter);
        mHourAdapter = new YiRecyclerView.MyAdapter(activity, hourList) {
            @Override
            public void setData(TextView view, int position) {
                view.setText(hourList.get(position));
            }
        };
        mRecyclerviewMonth.setAdapterForThis(mHourAdapter);
        // The request starts only after both adapters exist, because its callback notifies
        // mDayAdapter.
        initData();
    }

    private void initData() {
        // The first non-empty day list makes the day wheel centre row 0, which fills its periods.
        OkGoUtil.postRequest(NetworkConfig.VISITING_PERIOD_LIST, new JsonCallback<ReservationTimeListBean>() {
            @Override
            public void onSuccess(ReservationTimeListBean bean) {
                List<ReservationTimeListBean.DataBean> list = bean.getData();
                // A null or empty data list leaves both wheels empty, which stops finish from
                // calling the listener.
                if (null == list || list.isEmpty()) {
                    ToastTools.showToastError(22, "返回时间段数据有问题:" + bean.toString());
                } else {
                    dayList.addAll(list);
                    mDayAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void show() {
        // Shown at the bottom of the content view with no offset, spanning the full width set
        // above.
        mPopWnd.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopWnd.dismiss();
    }

    public interface OnFinishListener {
        void onComplete(String day, String hour);
    }

}
