/*
 * Lets the user enter weights for sorted waste items and returns the weighed items to the calling
 * screen. A price list fetched on start fills a category list, and tapping a category refills the
 * item list below it with that category's children. Each item row's weight field takes typed
 * input, or scale readings while it is the focused field; the scale is found by name in a
 * Bluetooth LE scan that restarts whenever it stops. A reading that stays the same is committed by
 * dropping focus. Losing focus writes the weight into the item and records it in a map keyed by
 * item id, and the toolbar's right button returns each recorded item with a positive weight.
 */
package com.allavik.rating.ratingsystem.reservation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.SortingCenterWastePriceBean;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.TextTool;
import com.allavik.rating.ratingsystem.utils.TextWatcherAdapter;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.view.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 分拣废品回收: the user records weights for sorted waste, picked by category, either typed or read
 * from a Bluetooth scale, and returns the chosen items to its caller.
 */
public class SortingWasteRecoveryActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = SortingWasteRecoveryActivity.class.getSimpleName();
    /**
     * Request code that ties the location permission request to initPermissions being run again
     * once it is granted.
     */
    private static final int RC_LOCATION = 123;
    @BindView(R.id.toolbar)
    TitleBar mToolbar;
    @BindView(R.id.recyclerview_kind)
    RecyclerView mRecyclerviewKind;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.et_request_focus)
    EditText mEtRequestFocus;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_next_generate_order)
    TextView tv_next_generate_order;
    private Context mContext;
    private BluetoothClient mClient;
    private SearchRequest request;
    private KindAdapter mKindAdapter;
    private WasteAdapter mWasteAdapter;
    WasteAdapter.WasteViewHolder viewHolder;
    private long startTime;
    /**
     * Digits allowed after the decimal point in a weight field; used by the length filter built in
     * onTextChanged.
     */
    private int mDecimalNumber = 1;//小数位数
    private int childItemPosition = -1;
    /**
     * Categories from the price list; each holds the items shown when it is selected.
     */
    private List<SortingCenterWastePriceBean.DataBean.ListBean> wasteListBig = new ArrayList<>();
    /**
     * Items of the selected category and the data behind mWasteAdapter; refilled in place by
     * setSmallCategoryData.
     */
    private List<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> wasteListSmall = new ArrayList<>();
    /**
     * Filled whenever a weight field loses focus; append with an id already present replaces that
     * entry, so each item appears once, and entries stay when the category changes.
     */
    private SparseArray<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> resultWasteMap = new SparseArray<>();//用户选择的废品 key：id；value：bean
    private double recentWeight;
    /**
     * Last parsed scale reading; each new reading is compared with it to tell whether the weight
     * has settled.
     */
    private double tempWeight = 0;
    /**
     * Keeps the scan restarting in onSearchStopped until onDestroy clears it.
     */
    private boolean issearch = true;
    /**
     * Receives the delayed settle checks (what = 1, obj = the reading) posted from
     * onDeviceFounded.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                double newWeight = (double) msg.obj;
                // A newer, different reading changes tempWeight, so a stale message does nothing;
                // so does one whose field stopped taking readings (a category tap or reset).
                if (newWeight == tempWeight && editText != null) {
                    // Clearing focus makes the row's focus listener store the reading in its item
                    // and record it. Removing queued messages first drops the other checks posted
                    // for the same repeated reading.
                    if (updateHandler != null) {
                        updateHandler.removeCallbacksAndMessages(null);
                    }
                    editText.clearFocus();
                    editText = null;
                    // The field no longer has focus, so the keyboard is hidden as well.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };
    /**
     * The weight field that scale readings are written into. It is set when a row's field gains
     * focus, and cleared after a reading settles, on a category tap or on reset, after which
     * readings go to no field.
     */
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_waste_waste_recovery);

        ButterKnife.bind(this);
        mContext = this;
        // Starts the scale scan now if location permission is held, otherwise asks for it and the
        // scan starts after the grant.
        initPermissions();
        mRecyclerviewKind.setLayoutManager(new LinearLayoutManager(activity));
        mKindAdapter = new KindAdapter();
        mRecyclerviewKind.setAdapter(mKindAdapter);

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mWasteAdapter = new WasteAdapter();
        mRecyclerviewWaste.setAdapter(mWasteAdapter);

        getIntent();
        if (mWasteAdapter != null) {
            // The adapter reports each weight field that gains focus, making it the target for
            // scale readings.
            mWasteAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    editText = (EditText) view;
                }
            });
        }

        mToolbar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to the hidden field first makes a focused row lose focus and commit
                // its typed weight before the map is read.
                mEtRequestFocus.requestFocus();
                if (resultWasteMap.size() == 0) {
                    ToastTools.showToast("你还没有选择添加任何废品哦");
                    return;
                }
                ArrayList<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> downList = new ArrayList<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean>();
                float weightCount = 0f;
                // Only items with a positive weight are returned; -1 (empty or unparsable) and 0
                // (after reset) are skipped. E.g. weights 3.5, -1 and 0 give a list of one item
                // and a total of 3.5.
                for (int i = 0; i < resultWasteMap.size(); i++) {
                    SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean = resultWasteMap.valueAt(i);
                    float wasteWeight = wasteBean.getWasteCount();
                    if (wasteWeight > 0) {
                        if (wasteWeight > 0) {
                            weightCount += wasteWeight;
                        }
                        downList.add(wasteBean);
                    }
                }
                // The map can be non-empty while holding no positive weight, for instance after
                // blank fields lost focus, so this second check is needed.
                if (weightCount == 0) {
                    ToastTools.showToast("你还没有选择添加任何废品哦");
                    return;
                }
                Intent it = new Intent();
                // The chosen items go back under the key "waste_list" with result code 0.
                it.putParcelableArrayListExtra("waste_list", downList);
                setResult(0, it);
                finish();
            }
        });

        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the callbacks below and rerun initPermissions after
        // the grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Runs from onCreate and, through the annotation, again once both location permissions are
     * granted; the scan starts only when they are held.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void initPermissions() {

        String[] needPermissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            Log.d(TAG, "HasPermission");
            startBluetooth();
        } else {
            EasyPermissions.requestPermissions(this, "获取定位",
                    RC_LOCATION, needPermissions);
            Log.d(TAG, "requestPermissions");
        }
    }

    /**
     * Builds the client and search request once; scanDevice reuses both for every rescan.
     */
    private void startBluetooth() {
        mClient = new BluetoothClient(this);
        request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(100000, 100).build();
        scanDevice();
    }

    private void scanDevice() {
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                //开始扫描的回调
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                // Only advertisements from a device with exactly this name are read; all others
                // are ignored.
                String deviceName = searchResult.getName();
                if (TextUtils.equals(deviceName, "Digital_Scale_Lytech")) {//是电子秤
                    Beacon beacon = new Beacon(searchResult.scanRecord);
                    String weight = beacon.toString();
                    // The reading comes from fixed positions of the beacon's string form:
                    // characters 18 to 23 as a hex whole part and 24 to 25 as hex hundredths. The
                    // sum is doubled and rounded to one decimal; e.g. "00000A" and "32" give 10 +
                    // 0.50 = 10.5, doubled to 21.0.
                    String integerHex = weight.substring(18, 24);
                    String hundredthsHex = weight.substring(24, 26);
                    int integerPart = Integer.parseInt(integerHex, 16);
                    int hundredths = Integer.parseInt(hundredthsHex, 16);
                    double newWeight = integerPart + (double) hundredths / 100;
                    double finalWeight = newWeight * 2;
                    DecimalFormat df = new DecimalFormat("#.0");
                    String format = df.format(finalWeight);
                    double v = Double.parseDouble(format);
                    // Only a field that took focus gets the reading, but tempWeight is updated in
                    // every case.
                    if (editText != null) {
                        // A shorter typed weight's decimal limit must not cut the reading.
                        editText.setFilters(new InputFilter[0]);
                        editText.setText("" + v);
                        // A reading equal to the previous one queues a check 2 s later; a
                        // different one drops all queued checks. So a field is committed only
                        // after two equal readings in a row with no change before the check runs.
                        if (v == tempWeight) {
                            if (updateHandler != null) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = v;
                                updateHandler.sendMessageDelayed(message, 2000);
                            }
                        } else {
                            if (updateHandler != null) {
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                    tempWeight = v;
                }
            }

            @Override
            public void onSearchStopped() {
                // A finished scan starts again until onDestroy clears issearch, so the scale is
                // watched for the whole life of the screen.
                if (issearch) {
                    scanDevice();
                }
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    private void initData() {
        // Fetches the price list; on success replaces the categories and shows the first
        // category's items.
        String url = NetworkConfig.SORTING_CENTER_PRICE_LIST;
        OkGoUtil.postRequest(url, new JsonCallback<SortingCenterWastePriceBean>() {
            @Override
            public void onSuccess(SortingCenterWastePriceBean bean) {
                List<SortingCenterWastePriceBean.DataBean.ListBean> listBeans = bean.getData().getList();
                wasteListBig.clear();
                wasteListBig.addAll(listBeans);
                /**
                 * 默认显示第一个废品类型的废品
                 * */
                if (!wasteListBig.isEmpty()) {
                    setSmallCategoryData(0);
                }
                // selectPostion starts at 0, so the first category is drawn as selected, matching
                // the items shown.
                mKindAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lets WasteAdapter hand the activity the weight field that just gained focus, with its
     * position.
     */
    interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * 废品类型的适配器
     */
    class KindAdapter extends RecyclerView.Adapter<KindAdapter.KindViewHolder> {
        /**
         * Index of the highlighted category; starts at 0.
         */
        private int selectPostion;

        @Override
        public KindAdapter.KindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KindViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_kind, parent, false));
        }

        @Override
        public void onBindViewHolder(KindAdapter.KindViewHolder holder, final int position) {
            // The click listener captures this bind's position, so each rebind replaces it with
            // the current one.
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteListBig.size();
        }

        /**
         * The class kind view holder.
         */
        class KindViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvKindName;

            /**
             * Instantiates a new Kind view holder.
             *
             * @param itemView the item view
             */
            public KindViewHolder(View itemView) {
                super(itemView);
                tvKindName = itemView.findViewById(R.id.tv_kind_name);
            }

            /**
             * 设置点击事件
             */
            public void setClickListener(final int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childItemPosition = -1;//恢复item位置的默认值
                        // The rows are rebound to the new category, so no field takes scale
                        // readings until one is tapped.
                        editText = null;
                        // Redraws the old and new rows so only the tapped one shows as selected.
                        notifyItemChanged(selectPostion);
                        selectPostion = position;
                        notifyItemChanged(position);
                        wasteListBig.get(position).getId();
                        setSmallCategoryData(position);
                    }
                });
            }

            /**
             * 设置数据
             */
            public void setData(int position) {
                //改变选项状态
                setTextSelectStatus(tvKindName, position == selectPostion);
                SortingCenterWastePriceBean.DataBean.ListBean listBean = wasteListBig.get(position);
                String name = listBean.getName();
                TextTool.setText(tvKindName, name);
            }
        }

        /**
         * 设置textview选择状态
         */
        public void setTextSelectStatus(TextView tv, boolean isSelect) {
            if (isSelect) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    /**
     * Replaces the item list with the children of the category at position and redraws all rows;
     * position must be valid in wasteListBig.
     */
    public void setSmallCategoryData(int position) {
        wasteListSmall.clear();
        wasteListSmall.addAll(wasteListBig.get(position).getChild());
        mWasteAdapter.notifyDataSetChanged();
    }

    /**
     * 废品的适配器
     */
    class WasteAdapter extends RecyclerView.Adapter<WasteAdapter.WasteViewHolder> {
        /**
         * Told when a row's weight field gains focus.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public WasteAdapter.WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WasteViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_waste_type3_02, parent, false));
        }

        @Override
        public void onBindViewHolder(WasteAdapter.WasteViewHolder holder, final int position) {
            // Listeners are set before data, so setText in setData already runs with the current
            // row's text watcher in place.
            holder.setClickAndFocusListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteListSmall.size();
        }

        /**
         * The class Waste view holder.
         */
        class WasteViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_waste_name)
            TextView mTvWasteName;
            @BindView(R.id.et_weight)
            EditText mEtWeight;
            @BindView(R.id.tv_price)
            TextView mTvPrice;

            /**
             * Instantiates a new Waste view holder.
             *
             * @param itemView the item view
             */
            public WasteViewHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * 设置点击事件
             */
            public void setClickAndFocusListener(int position) {
                // The item is captured per bind, so the focus listener stores the weight into the
                // item this row shows now.
                final SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean = wasteListSmall.get(position);
                mEtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        /**
                         * 电子秤的读数会填入当前获取焦点的editText中
                         * 获取焦点时，移除handler中的消息
                         * */
                        if (hasFocus) {
                            if (updateHandler != null) {
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                            // getLayoutPosition gives the row's current position rather than the
                            // one captured at bind time.
                            childItemPosition = getLayoutPosition();
                            if (mOnItemClickLitener != null) {
                                mOnItemClickLitener.onItemClick(v, childItemPosition);
                            }

                        }

                        if (!hasFocus) {
                            String numStr = mEtWeight.getText().toString();
                            float num;
                            // An empty field, or one that holds no number such as a lone point, is
                            // stored as -1, which is treated as "no weight" both here and when
                            // submitting.
                            if (!TextUtils.isEmpty(numStr)) {
                                try {
                                    num = Float.parseFloat(numStr);
                                } catch (NumberFormatException e) {
                                    num = -1;
                                }
                            } else {
                                num = -1;
                            }
                            // The weight lives on the item itself, so setData shows it again when
                            // the row is rebound or the category is reopened.
                            wasteBean.setWasteCount(num);
                            //条目失去焦点，把条目添加到另外一个集合
                            resultWasteMap.append(wasteBean.getId(), wasteBean);
                            return;
                        }
                    }
                });

                mEtWeight.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The length limit holds only while the text has a point.
                        mEtWeight.setFilters(new InputFilter[0]);
                        if (s.length() > 0) {
                            String temp = s.toString();
                            // E.g. "12.3" has its point at index 2, so the limit is 2 + 1 + 1 = 4
                            // characters, allowing one digit after the point.
                            if (temp.contains(".")) {//包含小数点
                                //温馨提示：length()最小值为1，当加上小数点位数后，即小数点前1位 + 小数点 + 小数点后几位
                                InputFilter[] filters = {new InputFilter.LengthFilter(temp.indexOf(".") + mDecimalNumber + 1)};
                                mEtWeight.setFilters(filters);//控制小数点后几位
                            }
                        }
                    }
                });

            }

            /**
             * 设置数据
             */
            public void setData(int position) {
                SortingCenterWastePriceBean.DataBean.ListBean.ChildBean childBean = wasteListSmall.get(position);
                TextTool.setText(mTvWasteName, childBean.getName());
                float wasteWeight = childBean.getWasteCount();
                // A reused row may still carry the length limit of its previous item's text.
                mEtWeight.setFilters(new InputFilter[0]);
                // Both -1 (empty) and 0 (reset) show an empty field with the hint instead of a
                // number.
                if (wasteWeight <= 0) {
                    mEtWeight.setText("");
                    mEtWeight.setHint("请输入重量（斤）");
                } else {
                    mEtWeight.setText("" + wasteWeight);
                }

                // The price shown is the item's default sorting price.
                String priceStr = "价格：" + childBean.getSorting_default_price() + "绿叶币/斤";
                mTvPrice.setText(priceStr);
            }
        }
    }

    @OnClick({R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Moving focus away first commits the focused field, so its typed value does not
                // come back after the items are zeroed; then no field takes scale readings until
                // one is tapped.
                mEtRequestFocus.requestFocus();
                editText = null;
                // Only the items of the category shown are zeroed, while the map is emptied for
                // all categories.
                for (int i = 0; i < wasteListSmall.size(); i++) {
                    SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean = wasteListSmall.get(i);
                    wasteBean.setWasteCount(0);
                }
                resultWasteMap.clear();
                // Redraw so every row shows an empty field with its hint.
                mWasteAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clearing the flag first stops onSearchStopped from starting another scan after
            // stopSearch.
            issearch = false;
            if (mClient != null) {
                mClient.stopSearch();
                mClient = null;
                request = null;
            }

            // Dropping queued messages keeps a delayed settle check from running after the screen
            // is gone.
            if (updateHandler != null) {
                updateHandler.removeCallbacksAndMessages(null);
                updateHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
