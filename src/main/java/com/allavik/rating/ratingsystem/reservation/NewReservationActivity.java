/*
 * Lets an operator build a new collection booking. It loads the offered visiting days and periods
 * from the server. The user picks waste items in SortingWasteRecoveryActivity and a day and period
 * in a bottom popup. The booking is then posted, and a receipt and barcode are printed for each
 * returned print record. Selected items live in wasteList, which WasteAdapter shows directly, so
 * every add or swipe-delete edits that list and then rebuilds the count and total labels. The time
 * picker cannot open until initData has filled dataList.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.ReservationTimeListBean;
import com.allavik.rating.ratingsystem.model.SortingCenterWastePriceBean;
import com.allavik.rating.ratingsystem.model.SortingSubscribeBean;
import com.allavik.rating.ratingsystem.utils.BigDecimalTool;
import com.allavik.rating.ratingsystem.utils.NumberTool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.utils.sunmi.AidlUtil;
import com.allavik.rating.ratingsystem.view.SelectTime;
import com.allavik.rating.ratingsystem.view.TitleBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新预约发布界面
 */

public class NewReservationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleBar mToolbar;
    @BindView(R.id.recyclerview_waste)
    SwipeMenuRecyclerView mRecyclerviewWaste;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_new_reservation)
    TextView mTvNewReservation;
    @BindView(R.id.ll_waste_list)
    LinearLayout ll_waste_list;
    @BindView(R.id.tv_waste)
    TextView tv_waste;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;

    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    private String mHour;
    private String mYearMonthDay;
    private PopupWindow parentpopupWindow;
    private SelectTime mSelectTime;
    /**
     * Selected waste items; this same list instance is handed to WasteAdapter, so changes made
     * here are what the RecyclerView shows once it is notified.
     */
    private List<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> wasteList = new ArrayList<>();
    /**
     * Visiting days with their periods, filled by initData; picker positions map one-to-one onto
     * this list, so position i of the day wheel reads dataList.get(i).
     */
    public List<ReservationTimeListBean.DataBean> dataList = new ArrayList<>();
    private int size = 0;
    WasteAdapter wasteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reservation);
        // Must run before any bound view field is used below; until then mRecyclerviewWaste and
        // the other @BindView fields are null.
        ButterKnife.bind(this);
        // Prepares the shared AidlUtil printer that newReservation and printBarCode use after a
        // booking succeeds.
        AidlUtil.getInstance().initPrinter();
        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));// 使用线性布局管理器
        mRecyclerviewWaste.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerviewWaste.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The adapter wraps wasteList itself, so onActivityResult and the swipe handler update the
        // rows by editing that list.
        wasteAdapter = new WasteAdapter(wasteList);
        mRecyclerviewWaste.setAdapter(wasteAdapter);

        // Starts the asynchronous period request; setTimeChoose does nothing until this succeeds
        // and fills dataList.
        initData();
    }

    public boolean isDataComplete() {
        // Publishing needs at least one item and a chosen time. The time counts as chosen only
        // when the trimmed label is longer than three characters, so shorter label text leaves
        // this false.
        boolean isWaste = wasteList != null && wasteList.size() > 0;
        boolean isTime = mTvTime.getText().toString().trim().length() > 3;
        return isWaste && isTime;
    }

    private void initData() {
        OkGoUtil.postRequest(NetworkConfig.VISITING_PERIOD_LIST, new JsonCallback<ReservationTimeListBean>() {
            @Override
            public void onSuccess(ReservationTimeListBean bean) {
                // Returned periods are appended to dataList, not swapped in. A null or empty list
                // only shows an error toast and leaves dataList empty, which keeps the picker
                // closed.
                List<ReservationTimeListBean.DataBean> list = bean.getData();
                if (null == list || list.isEmpty()) {
                    ToastTools.showToastError(22, "返回时间段数据有问题:" + bean.toString());

                } else {
                    dataList.addAll(list);
                }
            }
        });
    }

    @OnClick({R.id.tv_new_reservation, R.id.ll_select_time, R.id.ll_select_waste})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_time:
                setTimeChoose();
                break;
            case R.id.tv_new_reservation:// 发布
                // The label reads day, space, period. With a period written as 08:00-10:00, the
                // first 11 characters give the day plus its trailing space and index 17 onward
                // gives 10:00, so the two join into yyyy-MM-dd HH:mm form for getTime.
                String day = mTvTime.getText().toString().trim().substring(0, 11);
                String periodEnd = mTvTime.getText().toString().trim().substring(17);
                long currentTime = System.currentTimeMillis();
                // Publishing is refused once the current time is past the end of the chosen
                // period; only otherwise is the request sent.
                if (currentTime > getTime(day + periodEnd)) {
                    Toast.makeText(activity, getResources().getString(R.string.current_time_has_expired), Toast.LENGTH_SHORT).show();
                } else {
                    newReservation();
                }
                break;
            case R.id.ll_select_waste:
                // Uses request code 0; the picked items come back through onActivityResult under
                // the extra key waste_list.
                Intent intent = new Intent(this, SortingWasteRecoveryActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    public long getTime(String date) {
        Date date1 = null;
        // SimpleDateFormat parses in the device's default time zone, and the epoch milliseconds
        // returned are compared with System.currentTimeMillis.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any time popup still open when the activity returns to the foreground.
        if (null != parentpopupWindow) {
            parentpopupWindow.dismiss();
        }
    }

    public void backgroundAlpha(double alpha) {
        // Dims the whole activity window: 0.7 while the time popup is showing, 1 to restore it on
        // dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) alpha;
        getWindow().setAttributes(lp);
    }

    private void setTimeChoose() {
        // Without periods (none yet, or none offered) there is nothing to choose from.
        if (dataList.isEmpty()) {
            return;
        }
        backgroundAlpha(0.7);

        // Each call inflates and shows a fresh popup and replaces parentpopupWindow, so the
        // listeners below are wired to this new view every time.
        View parentView = getParentPopuwindow();

        TextView tv_cancel = parentView.findViewById(R.id.txtCancel);
        TextView tv_confirm = parentView.findViewById(R.id.txtConfirm);
        TextView txtChooseTitle = parentView.findViewById(R.id.txtChooseTitle);
        final NumberPickerView day = parentView.findViewById(R.id.pickerDay);
        final NumberPickerView hour = parentView.findViewById(R.id.pickerHour);

        txtChooseTitle.setText(R.string.amend);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentpopupWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the chosen day, a space and the chosen period into mTvTime; the publish
                // branch of onClick slices this exact layout.
                mTvTime.setText(day.getDisplayedValues()[day.getValue()].concat(" ").concat(hour.getDisplayedValues()[hour.getValue()]));// 获取到选择时间返回值
                mTvTime.setTextColor(getResources().getColor(R.color.color_1E1E1E));

                parentpopupWindow.dismiss();
                // Re-checks completeness so the publish button turns on once both items and a time
                // are set.
                mTvNewReservation.setEnabled(isDataComplete());
            }
        });

        String[] strs = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            strs[i] = dataList.get(i).getDay();
        }
        if (strs.length > 0) {
            day.refreshByNewDisplayedValues(strs);
        }
        if (dataList.size() > 0) {
            // The hour wheel starts with the first day's periods, matching the day wheel's initial
            // position.
            List<String> list = dataList.get(0).getPeriods();
            hour.refreshByNewDisplayedValues(list.toArray(new String[list.size()]));
        }

        day.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // While the day wheel scrolls, the hour wheel is reloaded with the periods of the
                // day at the new position.
                List<String> list = dataList.get(newVal).getPeriods();
                hour.refreshByNewDisplayedValues(list.toArray(new String[list.size()]));
            }
        });

        // Set after the popup is already shown, yet it still runs on every dismissal, whether by
        // cancel, confirm, an outside tap or onResume, and undoes the dimming.
        parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returned Intent whatever the request or result code, and new items are
        // appended to those already chosen, so repeated selections add up in wasteList.
        if (data != null) {
            ArrayList<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> list = data.getParcelableArrayListExtra("waste_list");

            ll_waste_list.setVisibility(View.VISIBLE);
            wasteList.addAll(list);
            size = wasteList.size();

            tv_waste.setText("共" + wasteList.size() + "件");
            BigDecimal bigDecimal = new BigDecimal(0);
            // The order total is the sum of price times count over all items. For example, price
            // 2.5 with count 4 plus price 1 with count 3 gives 13.
            for (SortingCenterWastePriceBean.DataBean.ListBean.ChildBean bean : wasteList) {
                bigDecimal = bigDecimal.add(BigDecimalTool.multiply(bean.getSorting_default_price(), bean.getWasteCount()));
            }
            tv_order_amount.setText(NumberTool.getNumberKeepOne(bigDecimal.toString()) + "绿叶币");
            // setNewData gets the same list the adapter already wraps, which forces all rows to
            // redraw.
            wasteAdapter.setNewData(wasteList);
            mTvNewReservation.setEnabled(isDataComplete());
        }
    }

    /**
     * RecyclerView 侧滑菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

                // Builds one full-height delete button, 70 dp wide, on the right side of each row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(NewReservationActivity.this).setBackground(R.drawable.selector_red)
                        .setImage(R.drawable.ic_action_delete)// 设置图标。
                        .setText("删除").setTextColor(Color.WHITE)
                        .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
            }
        }
    };

    /**
     * RecyclerView 侧滑菜单事件
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the row is removed.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Removes the item at the swiped row's adapter position. The count and total below
                // are rebuilt from scratch over what remains rather than by subtracting this item.
                wasteList.remove(adapterPosition);
                if (wasteList.size() <= 0) {
                    ll_waste_list.setVisibility(View.GONE);
                }
                wasteAdapter.notifyItemRemoved(adapterPosition);
                BigDecimal bigDecimal = new BigDecimal(0);
                for (SortingCenterWastePriceBean.DataBean.ListBean.ChildBean bean : wasteList) {
                    bigDecimal = bigDecimal.add(BigDecimalTool.multiply(bean.getSorting_default_price(), bean.getWasteCount()));
                }
                if (wasteList.size() <= 0) {
                    // With nothing left, the label goes back to the prompt text.
                    tv_waste.setText("请选择");
                } else {
                    tv_waste.setText("共" + wasteList.size() + "件");
                }
                tv_order_amount.setText(NumberTool.getNumberKeepOne(bigDecimal.toString()) + "绿叶币");
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(NewReservationActivity.this, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Draws each selected item as name, count, unit price and row total, reading straight from the
     * shared wasteList.
     */
    public class WasteAdapter extends BaseItemDraggableAdapter<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean, BaseViewHolder> {

        public WasteAdapter(List<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> list) {
            super(R.layout.itemview_sorting_center_waste_type, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortingCenterWastePriceBean.DataBean.ListBean.ChildBean item) {

            helper.setText(R.id.tv_waste_name, item.getName());
            helper.setText(R.id.tv_my_weight, "" + item.getWasteCount());
            helper.setText(R.id.tv_unit_price, NumberTool.getNumberKeepOne(item.getSorting_default_price()));
            // The row total uses float arithmetic on the price string, apart from the
            // BigDecimalTool sum used for the order total.
            double total = 1.0 * Float.parseFloat(item.getSorting_default_price()) * item.getWasteCount();
            helper.setText(R.id.tv_total_money, NumberTool.getNumberKeepOne(total));
        }
    }

    /**
     * 发布新预约
     */
    private void newReservation() {
        // TreeMap keeps the form fields sorted by key as strings, so with ten or more items
        // category[10] sorts before category[2].
        TreeMap<String, String> categoryMap = new TreeMap<>();

        for (int i = 0; i < wasteList.size(); i++) {
            SortingCenterWastePriceBean.DataBean.ListBean.ChildBean bean = wasteList.get(i);

            JSONObject categoryObject = null;
            try {
                categoryObject = new JSONObject();
                // Each item becomes a JSON string holding its id as second_id and its count as
                // weight, stored under category[i].
                categoryObject.put("second_id", bean.getId());
                categoryObject.put("weight", bean.getWasteCount());
                categoryMap.put("category[" + i + "]", categoryObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // visiting_day carries the whole label text, day and period together, not just the day.
        categoryMap.put("visiting_day", mTvTime.getText().toString().trim());

        OkGoUtil.postRequest(NetworkConfig.SORTING_SUBSCRIBE, categoryMap, new JsonCallback<SortingSubscribeBean>() {
            @Override
            public void onSuccess(SortingSubscribeBean bean) {
                ToastTools.showToast("预约成功");
                // Each print record gives one receipt block followed by one barcode, in the order
                // returned. The activity finishes even when there is nothing to print.
                if (null != bean.getData().getPrints() && bean.getData().getPrints().size() > 0) {
                    for (int i = 0; i < bean.getData().getPrints().size(); i++) {// 循环打印所有订单信息
                        StringBuffer content = new StringBuffer();
                        content.append("　回收点：" + bean.getData().getPrints().get(i).getRecycling_name() + "\n");
                        content.append("　种类：" + bean.getData().getPrints().get(i).getWaste_name() + "\n");
                        content.append("　重量：" + bean.getData().getPrints().get(i).getWeight() + "斤");
                        AidlUtil.getInstance().printText(content.toString(), 24, true, true);
                        printBarCode(bean.getData().getPrints().get(i).getId());
                    }
                }
                finish();
            }
        });
    }

    private void printBarCode(String orderId) {

        String code = "";
        // Left-pads the id with zeros to 13 characters, so 4521 becomes 0000000004521. An id of 13
        // or more characters is printed unchanged, and an empty id prints nothing.
        if (orderId.length() > 0) {
            for (int i = 0; i < (13 - orderId.length()); i++) {
                code = code.concat("0");
            }
            AidlUtil.getInstance().printBarCode(code + orderId, 8, 162, 2, 2);
        }
    }

    /**
     * Creates, shows and stores a new focusable popup at the bottom of the window on each call, so
     * only the latest popup can be dismissed through parentpopupWindow.
     */
    public View getParentPopuwindow() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_time_choose, null);
        parentpopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup dismiss it.
        parentpopupWindow.setBackgroundDrawable(new ColorDrawable());
        parentpopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        parentpopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return contentView;
    }

}
