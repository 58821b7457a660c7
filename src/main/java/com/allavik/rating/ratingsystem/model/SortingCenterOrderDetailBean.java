/*
 * Holds the parsed detail of one order: BaseBean's code and msg, then data with the order's
 * identity, status, times, amounts, contacts and one ScrapInfoBean per waste row. Amounts and
 * weights stay as text and times as int seconds, so every caller formats or parses them itself.
 * The getters return the stored objects themselves, so a caller that changes the scrap list
 * changes this bean.
 */
package com.allavik.rating.ratingsystem.model;

import java.util.List;

/**
 * One order of the sorting center, looked up by serial. Times are seconds since the epoch (0 when
 * not reached); sorting-center and driver fields are empty until the order is accepted.
 */
public class SortingCenterOrderDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * OrderListFragment hands the list row's serial to SortingCenterOrderDetailActivity as the
         * ORDER_NUMBER extra when a row is tapped.
         */
        private String serial;
        /**
         * Kept as the server's int code; nothing in this bean turns it into text.
         */
        private int status;
        private String visiting_day;
        private String recycling_name;
        /**
         * An int holds at most 2147483647 seconds. Turning a value into milliseconds must multiply
         * by 1000L: 1500000000 becomes 1500000000000, while multiplying by the int 1000 overflows
         * and gives a wrong negative-looking result.
         */
        private int created_at;
        private int cancel_time;
        private int finish_time;
        /**
         * estimate_price and actual_amount are strings, so any sum or comparison must parse them
         * and decide what to do with null or non-numeric text.
         */
        private String estimate_price;
        private String actual_amount;
        private String flow;
        private String sorting_name;
        private String sorting_phone;
        private String sorting_contacts;
        private String driver_name;
        private String driver_phone;
        /**
         * One entry per waste row, in the server's order; the getter returns this same list, not a
         * copy.
         */
        private List<ScrapInfoBean> scrap_info;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVisiting_day() {
            return visiting_day;
        }

        public void setVisiting_day(String visiting_day) {
            this.visiting_day = visiting_day;
        }

        public String getRecycling_name() {
            return recycling_name;
        }

        public void setRecycling_name(String recycling_name) {
            this.recycling_name = recycling_name;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(int cancel_time) {
            this.cancel_time = cancel_time;
        }

        public int getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(int finish_time) {
            this.finish_time = finish_time;
        }

        public String getEstimate_price() {
            return estimate_price;
        }

        public void setEstimate_price(String estimate_price) {
            this.estimate_price = estimate_price;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public void setActual_amount(String actual_amount) {
            this.actual_amount = actual_amount;
        }

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getSorting_name() {
            return sorting_name;
        }

        public void setSorting_name(String sorting_name) {
            this.sorting_name = sorting_name;
        }

        public String getSorting_phone() {
            return sorting_phone;
        }

        public void setSorting_phone(String sorting_phone) {
            this.sorting_phone = sorting_phone;
        }

        public String getSorting_contacts() {
            return sorting_contacts;
        }

        public void setSorting_contacts(String sorting_contacts) {
            this.sorting_contacts = sorting_contacts;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getDriver_phone() {
            return driver_phone;
        }

        public void setDriver_phone(String driver_phone) {
            this.driver_phone = driver_phone;
        }

        public List<ScrapInfoBean> getScrap_info() {
            return scrap_info;
        }

        public void setScrap_info(List<ScrapInfoBean> scrap_info) {
            this.scrap_info = scrap_info;
        }

        /**
         * One waste row. center_weight is null until the sorting center has weighed the row.
         */
        public static class ScrapInfoBean {

            /**
             * Both weights and both prices are text; total_price is kept as sent and is never
             * computed here from price and a weight.
             */
            private String category_name;
            private String weight;
            /**
             * A caller that compares this with weight or parses it must test it for null first.
             */
            private String center_weight;
            private String price;
            private String total_price;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getCenter_weight() {
                return center_weight;
            }

            public void setCenter_weight(String center_weight) {
                this.center_weight = center_weight;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }
        }
    }
}
