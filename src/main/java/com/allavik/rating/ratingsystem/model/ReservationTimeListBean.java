/*
 * Holds the bookable days as a list, each a day string with its list of period strings; neither is
 * parsed, so callers split or compare the text themselves.
 */
package com.allavik.rating.ratingsystem.model;

import java.util.List;

/**
 * Bookable visiting days (yyyy-MM-dd), each with its periods (HH:mm-HH:mm).
 */
public class ReservationTimeListBean extends BaseBean {

    /**
     * Days and periods keep the server's order; nothing here sorts or removes duplicates.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String day;
        private List<String> periods;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<String> getPeriods() {
            return periods;
        }

        public void setPeriods(List<String> periods) {
            this.periods = periods;
        }
    }
}
