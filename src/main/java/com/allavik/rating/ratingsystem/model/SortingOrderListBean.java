/*
 * Holds one parsed page of order rows, which OrderListFragment uses to replace page 1 or to append
 * a later page. An empty or null data list is how that fragment meets the end: it appends nothing
 * and keeps its page number, so the next load-more asks for the same page again.
 */
package com.allavik.rating.ratingsystem.model;

import java.util.List;

/**
 * One page of the student's orders (all, in progress, finished or cancelled), newest first.
 */
public class SortingOrderListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * Shown as the row's order number, and passed as ORDER_NUMBER to the detail screen when
         * the row is tapped.
         */
        private String serial;
        private String visiting_day;
        /**
         * OrderListFragment.getStatusText gives 1, 9 and 10 one label and 4 and 8 another, gives
         * 5, 6 and 7 a label each, and shows any other code as empty text.
         */
        private int status;
        /**
         * Shown inside the row's price text exactly as sent; string concatenation turns a null
         * into the word null.
         */
        private String estimate_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getVisiting_day() {
            return visiting_day;
        }

        public void setVisiting_day(String visiting_day) {
            this.visiting_day = visiting_day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEstimate_price() {
            return estimate_price;
        }

        public void setEstimate_price(String estimate_price) {
            this.estimate_price = estimate_price;
        }
    }
}
