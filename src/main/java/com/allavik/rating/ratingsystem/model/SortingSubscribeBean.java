/*
 * Holds the parsed answer to a reservation as data.prints, a list of PrintsBean rows, each with an
 * id, a recycling name, a waste name and a weight, all kept as text.
 */
package com.allavik.rating.ratingsystem.model;

import java.util.List;

/**
 * Answer of a new reservation: one print entry per waste item of the new order.
 */
public class SortingSubscribeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The getter returns the stored list itself, so a caller that sorts or edits it changes
         * this bean's list.
         */
        private List<PrintsBean> prints;

        public List<PrintsBean> getPrints() {
            return prints;
        }

        public void setPrints(List<PrintsBean> prints) {
            this.prints = prints;
        }

        public static class PrintsBean {

            /**
             * The id is text, unlike the int ids of PhoneQuickLoginBean and the price-list
             * categories.
             */
            private String id;
            private String recycling_name;
            private String waste_name;
            /**
             * The weight is kept as text as sent; a caller that needs a number must parse it and
             * handle null or non-numeric values.
             */
            private String weight;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRecycling_name() {
                return recycling_name;
            }

            public void setRecycling_name(String recycling_name) {
                this.recycling_name = recycling_name;
            }

            public String getWaste_name() {
                return waste_name;
            }

            public void setWaste_name(String waste_name) {
                this.waste_name = waste_name;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
