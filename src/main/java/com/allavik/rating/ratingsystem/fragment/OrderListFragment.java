package com.allavik.rating.ratingsystem.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseFragment;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.model.SortingOrderListBean;
import com.allavik.rating.ratingsystem.reservation.SortingCenterOrderDetailActivity;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * One page of "my orders": lists the orders of the endpoint named by the subclass, page by page.
 * Pull to refresh reloads page 1 and replaces the list, load-more appends the next page.
 */
public abstract class OrderListFragment extends BaseFragment implements RefreshRecyclerView.OnRefreshListener {

    @BindView(R.id.recyclerview_order)
    RefreshRecyclerView mRecyclerviewOrder;

    private Unbinder mUnbinder;
    private List<SortingOrderListBean.DataBean> orderList = new ArrayList<>();
    /**
     * The last page that has been loaded. Only a load-more that brings rows moves it forward.
     */
    private int page = 1;

    /**
     * 订单列表接口地址
     */
    protected abstract String getUrl();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The layout manager comes first: RefreshRecyclerView adds its refresh header there.
        mRecyclerviewOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Set before the adapter, whose setAdapter refreshes the list with the empty view in place.
        mRecyclerviewOrder.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_order, null));
        mRecyclerviewOrder.setAdapter(orderAdapter);
        mRecyclerviewOrder.setOnRefreshListener(this);

        requestData(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onRefresh() {
        requestData(1);
    }

    @Override
    public void onLoadMore() {
        requestData(page + 1);
    }

    /**
     * Page 1 replaces the list; a later page is appended. Every answer, good or bad, ends the
     * running refresh or load-more (onFinish follows each of them).
     */
    private void requestData(final int requestPage) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(requestPage));
        OkGoUtil.postRequest(getUrl(), this, map, new JsonCallback<SortingOrderListBean>() {
            @Override
            public void onSuccess(SortingOrderListBean bean) {
                List<SortingOrderListBean.DataBean> data = bean.getData();
                if (requestPage == 1) {
                    orderList.clear();
                    page = 1;
                }
                if (data != null && data.size() > 0) {
                    orderList.addAll(data);
                    page = requestPage;
                }
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view may be gone when an answer arrives after the page was destroyed.
                if (mRecyclerviewOrder != null) {
                    mRecyclerviewOrder.onCompleted();
                }
            }
        });
    }

    /**
     * 订单状态文字
     */
    private String getStatusText(int status) {
        switch (status) {
            case 1:
            case 9:
            case 10:
                return "待接单";
            case 4:
            case 8:
                return "待支付";
            case 5:
                return "已取消";
            case 6:
                return "已完成";
            case 7:
                return "待确认称重";
            default:
                return "";
        }
    }

    private RecyclerView.Adapter orderAdapter = new RecyclerView.Adapter<OrderViewHolder>() {
        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_sorting_center_order, parent, false);
            return new OrderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }
    };

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_number)
        TextView mTvOrderNumber;
        @BindView(R.id.tv_visiting_day)
        TextView mTvVisitingDay;
        @BindView(R.id.tv_order_status)
        TextView mTvOrderStatus;
        @BindView(R.id.tv_estimate_price)
        TextView mTvEstimatePrice;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            final SortingOrderListBean.DataBean orderBean = orderList.get(position);
            mTvOrderNumber.setText(orderBean.getSerial());
            mTvVisitingDay.setText(orderBean.getVisiting_day());
            mTvOrderStatus.setText(getStatusText(orderBean.getStatus()));
            mTvEstimatePrice.setText("预估金额：" + orderBean.getEstimate_price() + "绿叶币");
            // Reassigned on every bind so a recycled row opens its current order.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SortingCenterOrderDetailActivity.class);
                    intent.putExtra(SortingCenterOrderDetailActivity.ORDER_NUMBER, orderBean.getSerial());
                    startActivity(intent);
                }
            });
        }
    }
}
