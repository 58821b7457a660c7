/*
 * Shows one waste-pickup reservation, fetched by the serial passed in the intent. From it the user
 * can call contacts, cancel, change the visiting time, confirm the visit and print labels.
 * onCreate binds views, starts the printer and fires two independent requests: requestData, whose
 * status switch decides which panels, contacts and amount appear before it refills wasteList, and
 * getTime, which fills dataList for the time picker. The flags isOrderUnAccepted and
 * isOrderCancel, set by requestData, decide which row holder the adapter creates and what each row
 * shows. Cancel and confirm requests reload the detail through requestData after they succeed.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.allavik.rating.ratingsystem.MainActivity;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.allavik.rating.ratingsystem.model.ModifySoringVisitingBean;
import com.allavik.rating.ratingsystem.model.ReservationTimeListBean;
import com.allavik.rating.ratingsystem.model.SortingCenterOrderDetailBean;
import com.allavik.rating.ratingsystem.utils.DecimalFormatTool;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.PhoneTool;
import com.allavik.rating.ratingsystem.utils.TextTool;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.utils.sunmi.AidlUtil;
import com.allavik.rating.ratingsystem.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SortingCenterOrderDetailActivity extends BaseActivity {

    @BindView(R.id.ll_accepted_view)
    LinearLayout ll_accepted_view;
    @BindView(R.id.ll_pay_number)
    LinearLayout ll_pay_number;
    @BindView(R.id.ll_order_confirm_time) LinearLayout ll_order_confirm_time;
    @BindView(R.id.ll_order_cancel_time) LinearLayout ll_order_cancel_time;
    @BindView(R.id.tv_pay_number) TextView tv_pay_number;
    @BindView(R.id.tv_order_confirm_time) TextView tv_order_confirm_time;
    @BindView(R.id.tv_cancel_order_time) TextView tv_cancel_order_time;
    @BindView(R.id.tv_order_number) TextView tv_order_number;
    @BindView(R.id.tv_order_time) TextView tv_order_time;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_driver_phone)
    TextView tv_driver_phone;
    @BindView(R.id.toolbar)
    TitleBar mToolbar;
    @BindView(R.id.btn_confirm_weight)
    Button btn_confirm_weight;
    @BindView(R.id.tv_sorting_center_address)
    TextView mTvSortingCenterAddress;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_contact_person)
    TextView mTvContactPerson;
    @BindView(R.id.tv_money_prompt)
    TextView mTvMoneyPrompt;
    /**
     * Although bound to tv_estimate_price, this view shows the actual amount for status 6 and the
     * estimate for every other handled status.
     */
    @BindView(R.id.tv_estimate_price)
    TextView mTvMoney;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.ll_order_unaccepted)
    LinearLayout mLlOrderUnaccepted;
    @BindView(R.id.tv_pick_up_timer)
    TextView mTvPickUpTimer;
    @BindView(R.id.ll_pick_up_time)
    LinearLayout mLlPickUpTime;
    @BindView(R.id.ll_not_order_unaccepted)
    LinearLayout mLlNotOrderUnaccepted;
    /**
     * The customer-service buttons dial whatever text this view holds, so its content is the
     * number called.
     */
    @BindView(R.id.tv_phone_customer_service)
    TextView mTvPhoneCustomerService;
    @BindView(R.id.iv_order_status)
    ImageView mIvOrderStatus;
    @BindView(R.id.ll_order_finished)
    LinearLayout mLlOrderFinished;
    @BindView(R.id.ll_order_not_finished)
    LinearLayout mLlOrderNotFinished;
    @BindView(R.id.ll_sorting_center)
    LinearLayout mLlSortingCenter;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.ll_phone_number)
    LinearLayout mLlPhoneNumber;
    @BindView(R.id.ll_contact_person)
    LinearLayout mLlContactPerson;
    @BindView(R.id.iv_call_customer_service)
    ImageView mIvCallCustomerService;

    /**
     * A new window is created on each call to getParentPopuwindow; the picker buttons and dismiss
     * listener act on whichever window is current.
     */
    private PopupWindow parentpopupWindow;
    /**
     * Shared by the adapter and both holders; requestData clears and refills this same list, so
     * the adapter keeps seeing the current rows.
     */
    private List<SortingCenterOrderDetailBean.DataBean.ScrapInfoBean> wasteList = new ArrayList<>();
    /**
     * Read in onCreateViewHolder to pick the row layout. It is true for statuses 1, 9, 10 and 5
     * and false for 4, 6, 7 and 8.
     */
    private boolean isOrderUnAccepted = false;
    /**
     * True only after a status 5 response. It makes unaccepted rows show the center-weight cell
     * and hide their print button.
     */
    private boolean isOrderCancel = false;
    public static final String ORDER_NUMBER = "order_number";
    /**
     * Serial read from the intent extra ORDER_NUMBER. Every request here sends it as the "serial"
     * parameter.
     */
    private String mOrderNumver;
    /**
     * Filled by getTime. Index i in the day picker is entry i here, which lets the scroll listener
     * find the periods of the chosen day.
     */
    public List<ReservationTimeListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Set only for statuses 4, 6, 7 and 8. The call handler checks it for null or empty before
     * dialling, as it does driverPhone.
     */
    private String mPhone;
    /**
     * Taken from the recycling name in the detail response and printed on every label.
     */
    private String sorting_name;
    /**
     * Order id from the detail response, zero-padded into the printed barcode.
     */
    private String orderId;
    private String driverPhone;
    /**
     * The "pageType" extra; only the value "gt" changes what the back key does.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because bind looks the annotated views up inside it.
        setContentView(R.layout.activity_sorting_center_order_detail);
        ButterKnife.bind(this);

        // The printer is initialised before any print button can be pressed.
        AidlUtil.getInstance().initPrinter();

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        // wasteAdapter is an instance-field initializer, so it already exists when onCreate runs.
        mRecyclerviewWaste.setAdapter(wasteAdapter);
        mToolbar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each waste item this prints a text block followed by the order barcode. Two
                // items therefore give text, barcode, text, barcode, all carrying the same
                // barcode.
                if (wasteList != null && wasteList.size() > 0) {
                    for (int i = 0; i < wasteList.size(); i++) {
                        String print = "\u3000回收点：" + sorting_name + "\n" + "\u3000种类：" + wasteList.get(i).getCategory_name() + "\n" + "\u3000重量：" + wasteList.get(i).getWeight() + "斤";
                        AidlUtil.getInstance().printText(print, 24, true, true);

                        printBarCode();
                    }
                }
            }
        });

        // The serial must be read before requestData, which sends it. The two requests that follow
        // run independently, and either response may arrive first.
        mOrderNumver = getIntent().getStringExtra(ORDER_NUMBER);
        type = getIntent().getStringExtra("pageType");
        requestData();

        getTime();
    }

    /**
     * Posts the serial to SORTING_DETAIL and, on success, rebuilds the header views for the
     * returned status before refilling the waste rows.
     */
    private void requestData() {
        // 查看废品预约
        TreeMap<String, String> map = new TreeMap<>();
        map.put("serial", mOrderNumver);
        OkGoUtil.postRequest(NetworkConfig.SORTING_DETAIL, this, map, new JsonCallback<SortingCenterOrderDetailBean>() {
            @Override
            public void onSuccess(SortingCenterOrderDetailBean bean) {
                SortingCenterOrderDetailBean.DataBean data = bean.getData();
                String visiting_day = data.getVisiting_day();
                int status = data.getStatus();
                orderId = data.getId();
                sorting_name = data.getRecycling_name();
                TextTool.setText(mTvPickUpTimer, visiting_day);
                // These defaults apply to every status; only 1, 9 and 10 swap the two panels back
                // and show the print action. A status with no case keeps these defaults, and the
                // other views keep their previous state.
                mLlOrderUnaccepted.setVisibility(View.GONE);
                mLlNotOrderUnaccepted.setVisibility(View.VISIBLE);
                mToolbar.setRightText("");// 先将打印按钮影藏 ，然后再根据情况进行影藏和显示

                // isOrderCancel is reset on each response, but isOrderUnAccepted is not, so a
                // status without a case keeps the value from the previous response.
                isOrderCancel = false;
                switch (status) {
                    // Statuses 1, 9 and 10 show the unaccepted panel, the visiting time and the
                    // print action. Sorting-center and driver text are cleared because the
                    // response is not read for them here.
                    case 1:
                    case 9:
                    case 10:
                        mLlOrderUnaccepted.setVisibility(View.VISIBLE);
                        mLlNotOrderUnaccepted.setVisibility(View.GONE);
                        mToolbar.setRightText("一键打印");

                        isOrderUnAccepted = true;
                        mTvPickUpTimer.setText(data.getVisiting_day());
                        mLlPickUpTime.setVisibility(View.VISIBLE);// 上门时间展示
                        ll_accepted_view.setVisibility(View.VISIBLE);
                        btn_confirm_weight.setVisibility(View.GONE);// 确认称重按钮隐藏
                        mLlSortingCenter.setVisibility(View.GONE);// 回收点影藏

                        mTvSortingCenterAddress.setText("");// 回收点置空
                        mTvPhoneNumber.setText("");// 回收点电话置空
                        mTvContactPerson.setText("");// 联系人置空

                        tv_driver_name.setText("");// 司机置空
                        tv_driver_phone.setText("");// 司机电话置空


                        tv_order_number.setText(bean.getData().getSerial());
                        tv_order_time.setText(modifyTime(bean.getData().getCreated_at()));
                        ll_pay_number.setVisibility(View.GONE);
                        ll_order_confirm_time.setVisibility(View.GONE);
                        ll_order_cancel_time.setVisibility(View.GONE);


                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");

                        break;
                    // Statuses 4 and 8 show the sorting center and driver, and store their phones
                    // for the call buttons.
                    case 4:
                    case 8:// 待支付
                        isOrderUnAccepted = false;
                        mLlPickUpTime.setVisibility(View.GONE);// 上门时间隐藏
                        ll_accepted_view.setVisibility(View.GONE);
                        btn_confirm_weight.setVisibility(View.GONE);// 确认称重按钮隐藏
                        mLlSortingCenter.setVisibility(View.VISIBLE);// 回收点显示

                        mIvOrderStatus.setImageResource(R.drawable.appointment_unpaid_icon);
                        mTvSortingCenterAddress.setText(bean.getData().getSorting_name());
                        mTvPhoneNumber.setText(bean.getData().getSorting_phone());
                        mTvContactPerson.setText(bean.getData().getSorting_contacts());
                        tv_driver_name.setText(bean.getData().getDriver_name());
                        tv_driver_phone.setText(bean.getData().getDriver_phone());
                        mPhone = bean.getData().getSorting_phone();
                        driverPhone = bean.getData().getDriver_phone();

                        tv_order_number.setText(bean.getData().getSerial());
                        tv_order_time.setText(modifyTime(bean.getData().getCreated_at()));
                        ll_pay_number.setVisibility(View.GONE);
                        ll_order_confirm_time.setVisibility(View.GONE);
                        ll_order_cancel_time.setVisibility(View.GONE);

                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");
                        break;
                    case 5: // 作废
                        // A cancelled order still uses the unaccepted row layout; together with
                        // isOrderCancel this shows "--" as center weight and hides each row's
                        // print button.
                        isOrderUnAccepted = true;
                        isOrderCancel = true;

                        mLlPickUpTime.setVisibility(View.VISIBLE);// 上门时间展示
                        ll_accepted_view.setVisibility(View.GONE);
                        btn_confirm_weight.setVisibility(View.GONE);// 确认称重按钮隐藏
                        mLlSortingCenter.setVisibility(View.GONE);// 回收点隐藏

                        mIvOrderStatus.setImageResource(R.drawable.appointment_canceled_icon);
                        mTvSortingCenterAddress.setText("");
                        mTvPhoneNumber.setText("");
                        mTvContactPerson.setText("");
                        tv_driver_name.setText("");
                        tv_driver_phone.setText("");

                        tv_order_number.setText(bean.getData().getSerial());
                        tv_order_time.setText(modifyTime(bean.getData().getCreated_at()));
                        // Only this case fills and shows the cancel time.
                        tv_cancel_order_time.setText(modifyTime(bean.getData().getCancel_time()));
                        ll_pay_number.setVisibility(View.GONE);
                        ll_order_confirm_time.setVisibility(View.GONE);
                        ll_order_cancel_time.setVisibility(View.VISIBLE);

                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");
                        break;
                    // Status 6 is the only case that shows the payment flow number and finish
                    // time, and the only one that shows the actual amount instead of the estimate.
                    case 6:
                        isOrderUnAccepted = false;
                        mLlPickUpTime.setVisibility(View.GONE);// 上门时间隐藏
                        ll_accepted_view.setVisibility(View.GONE);
                        btn_confirm_weight.setVisibility(View.GONE);// 确认称重按钮隐藏
                        mLlSortingCenter.setVisibility(View.VISIBLE);// 回收点显示

                        mTvSortingCenterAddress.setText(bean.getData().getSorting_name());
                        mTvPhoneNumber.setText(bean.getData().getSorting_phone());
                        mTvContactPerson.setText(bean.getData().getSorting_contacts());
                        tv_driver_name.setText(bean.getData().getDriver_name());
                        tv_driver_phone.setText(bean.getData().getDriver_phone());
                        mPhone = bean.getData().getSorting_phone();
                        driverPhone = bean.getData().getDriver_phone();
                        mIvOrderStatus.setImageResource(R.drawable.appointment_completed_icon);

                        tv_order_number.setText(bean.getData().getSerial());
                        tv_order_time.setText(modifyTime(bean.getData().getCreated_at()));
                        tv_order_confirm_time.setText(modifyTime(bean.getData().getFinish_time()));
                        tv_pay_number.setText(bean.getData().getFlow());
                        ll_pay_number.setVisibility(View.VISIBLE);
                        ll_order_confirm_time.setVisibility(View.VISIBLE);
                        ll_order_cancel_time.setVisibility(View.GONE);


                        mTvMoney.setText("实收金额：" + data.getActual_amount() + "绿叶币");

                        break;
                    // Status 7 is the only case that shows the confirm button; the bound
                    // unaccepted rows then decide whether it is enabled.
                    case 7:
                        isOrderUnAccepted = false;
                        mLlPickUpTime.setVisibility(View.GONE);// 上门时间隐藏
                        ll_accepted_view.setVisibility(View.GONE);
                        btn_confirm_weight.setVisibility(View.VISIBLE);// 确认称重按钮显示
                        mLlSortingCenter.setVisibility(View.VISIBLE);// 回收点显示

                        mIvOrderStatus.setImageResource(R.drawable.appointment_unweighed_icon);
                        mTvSortingCenterAddress.setText(bean.getData().getSorting_name());
                        mTvPhoneNumber.setText(bean.getData().getSorting_phone());
                        mPhone = bean.getData().getSorting_phone();
                        mTvContactPerson.setText(bean.getData().getSorting_contacts());

                        tv_driver_name.setText(bean.getData().getDriver_name());
                        tv_driver_phone.setText(bean.getData().getDriver_phone());
                        driverPhone = bean.getData().getDriver_phone();

                        tv_order_number.setText(bean.getData().getSerial());
                        tv_order_time.setText(modifyTime(bean.getData().getCreated_at()));
                        ll_pay_number.setVisibility(View.GONE);
                        ll_order_confirm_time.setVisibility(View.GONE);
                        ll_order_cancel_time.setVisibility(View.GONE);
                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");

                        break;


                }

                // The flags above are set before this refresh because rows created during it read
                // them to choose their layout and content.
                wasteList.clear();
                wasteList.addAll(data.getScrap_info());
                wasteAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 时间戳转换成字符窜
     */
    private String modifyTime(int time) {
        // Takes seconds since the epoch. The pattern uses the device's default time zone, so 86400
        // prints as 1970-01-02 00:00:00 only where that zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Multiplied as a long: seconds of today's dates times 1000 overflow an int.
        return sdf.format(time * 1000L);
    }

    /**
     * 适配器
     */
    private RecyclerView.Adapter wasteAdapter = new RecyclerView.Adapter<BaseHolder>() {
        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is chosen from the flag when a holder is created, not per position; all
            // rows share one view type.
            if (isOrderUnAccepted) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_sorting_center_waste_type2, parent, false);
                return new WasteViewHolderUnAccepted(itemView);
            } else {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_sorting_center_waste_type1, parent, false);
                return new WasteViewHolderNotUnAccepted(itemView);
            }
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            // Each holder reads its own row from wasteList by this position.
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            // The count follows wasteList, so an empty scrap list shows no rows.
            return wasteList.size();
        }
    };

    /**
     * 打印条形码
     */
    private void printBarCode() {
        // Nothing is printed for an empty id. For an id of length 4 such as "4821", the loop adds
        // 9 zeros to give the 13-character "0000000004821". An id of 13 or more characters is
        // printed unchanged.
        if (orderId.length() > 0) {
            // 订单id左侧补零到13位
            String zeros = "";
            for (int i = 0; i < 13 - orderId.length(); i++) {
                zeros = zeros + "0";
            }
            AidlUtil.getInstance().printBarCode(zeros + orderId, 8, 162, 2, 2);
        }
    }

    /**
     * Common holder type so the adapter can return either row class. The default setData does
     * nothing.
     */
    class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public void setData(int position) {
        }
    }

    /**
     * 待接单状态的holder
     */
    class WasteViewHolderUnAccepted extends BaseHolder {

        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.tv_sorting_center_weight)
        TextView mTvSortingCenterWeight;
        @BindView(R.id.tv_my_weight)
        TextView mTvWeight;
        @BindView(R.id.tv_unit_price)
        TextView mTvUnitPrice;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;
        @BindView(R.id.tv_print_order)
        TextView tv_print_order;

        /**
         * Binding by id fills the six fields, so the inflated row layout must contain every one of
         * those ids.
         */
        public WasteViewHolderUnAccepted(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(int position) {
            // Cancelled orders show the center-weight cell (set to "--" below) and hide the print
            // button; other orders do the opposite.
            if (isOrderCancel) {
                mTvSortingCenterWeight.setVisibility(View.VISIBLE);
                tv_print_order.setVisibility(View.GONE);
            } else {
                mTvSortingCenterWeight.setVisibility(View.GONE);
                tv_print_order.setVisibility(View.VISIBLE);
            }
            final SortingCenterOrderDetailBean.DataBean.ScrapInfoBean wasteBean = wasteList.get(position);
            // Every bound row overwrites the activity's confirm-button state, so the last row
            // bound decides. If a row with a null center weight is bound after one without, the
            // button ends up disabled.
            if (wasteBean.getCenter_weight() == null) {
                btn_confirm_weight.setEnabled(false);
            } else {
                btn_confirm_weight.setEnabled(true);
            }

            // The listener is replaced on each bind so that it captures this row's item. It prints
            // only that item's text and then the order barcode.
            tv_print_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String print = "\u3000回收点：" + sorting_name + "\n" + "\u3000种类：" + wasteBean.getCategory_name() + "\n" + "\u3000重量：" + wasteBean.getWeight() + "斤";
                    AidlUtil.getInstance().printText(print, 24, true, true);

                    printBarCode();
                }
            });

            TextTool.setText(mTvWasteName, wasteBean.getCategory_name());
            TextTool.setText(mTvUnitPrice, wasteBean.getPrice());
            TextTool.setText(mTvTotalMoney, wasteBean.getTotal_price());
            // Rows of this holder always show "--" as center weight, whatever the response holds.
            TextTool.setText(mTvSortingCenterWeight, "--");

            // If the weight cannot be formatted, the cell is blanked so that a recycled row does
            // not keep the previous row's text.
            try {
                TextTool.setText(mTvWeight, DecimalFormatTool.decimalFormatOne(wasteBean.getWeight()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mTvWeight.setText("");
            }

        }

    }

    /**
     * 已有回收点信息的holder
     */
    class WasteViewHolderNotUnAccepted extends BaseHolder {
        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.tv_sorting_center_weight)
        TextView mTvSortingCenterWeight;
        @BindView(R.id.tv_my_weight)
        TextView mTvMyWeight;
        @BindView(R.id.tv_unit_price)
        TextView mTvUnitPrice;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;

        public WasteViewHolderNotUnAccepted(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final int position) {
            final SortingCenterOrderDetailBean.DataBean.ScrapInfoBean wasteBean = wasteList.get(position);
            TextTool.setText(mTvWasteName, wasteBean.getCategory_name());
            // An empty or null center weight is shown as "0". Checking "".equals first is
            // null-safe, so the order of the two tests does not matter.
            if ("".equals(wasteBean.getCenter_weight()) || wasteBean.getCenter_weight() == null) {
                TextTool.setText(mTvSortingCenterWeight, "0");
            } else {
                TextTool.setText(mTvSortingCenterWeight, wasteBean.getCenter_weight());
            }
            TextTool.setText(mTvUnitPrice, wasteBean.getPrice());
            TextTool.setText(mTvTotalMoney, wasteBean.getTotal_price());

            // As in the other holder, an unformattable weight leaves the cell empty instead of
            // showing stale text.
            try {
                TextTool.setText(mTvMyWeight, DecimalFormatTool.decimalFormatOne(wasteBean.getWeight()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mTvMyWeight.setText("");
            }


        }

    }

    @OnClick({R.id.iv_call_phone, R.id.iv_call_driver_phone, R.id.tv_scan, R.id.iv_call_customer_service,
            R.id.iv_call_customer_service1, R.id.tv_weight, R.id.tv_submit, R.id.btn_confirm_weight,
            R.id.btnVisitCancel, R.id.btnVisitChangeVisitTime})
    public void onClick(View view) {
        // Ids in the annotation that have no case here, such as tv_scan, tv_weight and tv_submit,
        // produce no action.
        switch (view.getId()) {
            case R.id.iv_call_phone:
                // 打电话
                if (TextUtils.isEmpty(mPhone)) {
                    ToastTools.showToastError(16, new Exception("电话为空"));
                    return;
                }
                PhoneTool.callPhone(activity, mPhone);
                break;
            case R.id.iv_call_driver_phone:
                //  给司机打电话
                if (TextUtils.isEmpty(driverPhone)) {
                    ToastTools.showToastError(16, new Exception("电话为空"));
                    return;
                }
                PhoneTool.callPhone(activity, driverPhone);
                break;
            case R.id.btnVisitCancel:
                // 取消订单
                closeOrder();
                break;
            case R.id.btnVisitChangeVisitTime:
                // 选择上门时间
                setTimeChoose();
                break;
            case R.id.btn_confirm_weight:
                // 确认称重
                sortingCenterConfirmVisit();
                break;
            case R.id.iv_call_customer_service:
            case R.id.iv_call_customer_service1:
                // 给客服打电话
                String phone = mTvPhoneCustomerService.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastTools.showToastError(17, new Exception("客服电话为空"));
                    return;
                }
                PhoneTool.callPhone(activity, phone);
                break;
        }
    }

    /**
     * Dims the whole activity window. It is set to 0.7 while the time picker is open and back to 1
     * when the picker is dismissed.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 上门时间选择
     */
    private void setTimeChoose() {
        // Without periods (none yet, or none offered) there is nothing to choose from.
        if (dataList.isEmpty()) {
            return;
        }

        // Dimming happens before the popup is created and shown; the dismiss listener set at the
        // end undoes it.
        backgroundAlpha(0.7);

        // This creates and shows a new popup on every call and returns its content view for the
        // lookups below.
        View popuView = getParentPopuwindow();

        TextView btnCancelChooseTime = popuView.findViewById(R.id.txtCancel);
        TextView btnConfirmChooseTime = popuView.findViewById(R.id.txtConfirm);
        TextView btnChooseTitle = popuView.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = popuView.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = popuView.findViewById(R.id.pickerHour);

        // 上门时间
        btnChooseTitle.setText(R.string.subscribe_time);
        btnCancelChooseTime.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                parentpopupWindow.dismiss();
            }
        });
        btnConfirmChooseTime.setOnClickListener(new View.OnClickListener() {// 确定
            @Override
            public void onClick(View v) {
                // Each picker's value is an index into its displayed values. A chosen day D and
                // period P become the text "D P".
                String[] day = pickerDay.getDisplayedValues();
                String scDay = day[pickerDay.getValue()];
                String[] hour = pickerHour.getDisplayedValues();
                String scHour = hour[pickerHour.getValue()];
                mTvPickUpTimer.setText(scDay.concat(" ").concat(scHour));

                // Dismissing triggers the dismiss listener, which restores the window alpha.
                parentpopupWindow.dismiss();
                // 预约修改
                modifySortingVisiting();
            }
        });


        // Day labels keep dataList order, which lets a picker index be used directly on dataList.
        String[] data = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            ReservationTimeListBean.DataBean dataBean = dataList.get(i);
            String day = dataBean.getDay();
            data[i] = day;
        }

        pickerDay.refreshByNewDisplayedValues(data);

        // getTime has filled dataList already. The period column starts with the periods of the
        // first day.
        List<String> periods = dataList.get(0).getPeriods();
        String[] hour = new String[periods.size()];
        hour = periods.toArray(hour);
        pickerHour.refreshByNewDisplayedValues(hour);

        // When the day scrolls, the period column is rebuilt from the dataList entry of the new day.
        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // newVal is the index of the newly chosen day, so its periods replace the period
                // column.
                List<String> periods = dataList.get(newVal).getPeriods();
                String[] hour = new String[periods.size()];
                hour = periods.toArray(hour);
                pickerHour.refreshByNewDisplayedValues(hour);
            }
        });


        //关闭事件
        parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 弹出上门时间选择窗口
     */
    public View getParentPopuwindow() {
        // Inflated without a parent, so the window size is set explicitly on the PopupWindow
        // below.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popu_time_choose, null);

        // 设置SelectPicPopupWindow的View
        parentpopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        // 设置SelectPicPopupWindow弹出窗体可点击
        parentpopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Shown at the bottom of the activity's decor view, with the animation style applied on
        // entry and exit.
        parentpopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        parentpopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        return contentView;
    }


    /**
     * 订单取消
     */
    private void closeOrder() {
        // The close icon only dismisses the dialog. The action button sends the cancel request and
        // dismisses at once, before the response arrives.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_waste_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        TextView txtBtn = dialog.findViewById(R.id.txtBtn);
        ImageView imgHead = dialog.findViewById(R.id.imgHead);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);

        txtTitle.setText(R.string.order_info_label_order_cancel);
        txtInfo.setText(R.string.order_info_label_order_cancel_info);
        txtBtn.setText(R.string.order_info_label_order_cancel);
        imgHead.setImageResource(R.drawable.empty_error_icon);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭订单
                cancelSortingOrder();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 得到一个默认的时间列表
     */
    private void getTime() {
        // Posts without parameters. The result only affects the time picker, which stays closed
        // until dataList has entries.
        OkGoUtil.postRequest(NetworkConfig.VISITING_PERIOD_LIST, new JsonCallback<ReservationTimeListBean>() {
            @Override
            public void onSuccess(ReservationTimeListBean bean) {
                List<ReservationTimeListBean.DataBean> data = bean.getData();
                if (data != null && !data.isEmpty()) {
                    // Entries are appended, not replaced; since only onCreate calls this, dataList
                    // holds one response.
                    dataList.addAll(data);
                } else {
                    // A null or empty result leaves dataList empty, so setTimeChoose returns
                    // without opening the picker.
                    ToastTools.showToastError(22, "返回时间段数据有问题:" + bean.toString());
                }
            }
        });
    }

    /**
     * 废品预约-->修改上门时间
     */
    private void modifySortingVisiting() {
        TreeMap<String, String> map = new TreeMap<>();
        // Sends the text the picker wrote into mTvPickUpTimer, in the form "day period".
        map.put("visiting_day", mTvPickUpTimer.getText().toString().trim());
        map.put("serial", mOrderNumver);

        OkGoUtil.postRequest(NetworkConfig.MODIFY_VISITING, this, map, new JsonCallback<ModifySoringVisitingBean>() {
            @Override
            public void onSuccess(ModifySoringVisitingBean bean) {
                // Only the server message is shown; the detail is not reloaded after a time
                // change.
                Toast.makeText(SortingCenterOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消废品预约
     */
    private void cancelSortingOrder() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("serial", mOrderNumver);

        // On success the detail is reloaded, so the new status (for example 5) redraws the panels
        // and rows.
        OkGoUtil.postRequest(NetworkConfig.SORTING_CANCEL_ORDER, this, map, new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Toast.makeText(SortingCenterOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                requestData();
            }
        });
    }

    /**
     * 废品预约-->确认称重
     */
    private void confirmSortingWeight() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("serial", mOrderNumver);

        // Posts the serial to SORTING_CONFIRM_WEIGHT and reloads the detail on success.
        OkGoUtil.postRequest(NetworkConfig.SORTING_CONFIRM_WEIGHT, this, map, new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Toast.makeText(SortingCenterOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                requestData();
            }
        });
    }

    /**
     * 废品预约-->上门确认称重
     */
    private void sortingCenterConfirmVisit() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("serial", mOrderNumver);

        // Posts the serial to SORTING_CONFIRM_VISIT; on success requestData redraws the order for
        // its new status.
        OkGoUtil.postRequest(NetworkConfig.SORTING_CONFIRM_VISIT, this, map, new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Toast.makeText(SortingCenterOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                requestData();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For pageType "gt", back opens MainActivity and finishes this screen. The key is then
        // still passed to the default handling, as it is for every other key and page type.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type != null && type.equals("gt")) {
                startActivity(new Intent(SortingCenterOrderDetailActivity.this, MainActivity.class));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestCancelOrder() {
    }

}
