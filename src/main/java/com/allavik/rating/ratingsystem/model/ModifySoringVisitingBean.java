/*
 * Holds a response that extends BaseBean with one nested payload carrying a visiting_day string
 * and a serial string, each read and written through plain getters and setters. The two nested
 * static classes declare the same pair of fields. Only DataBean is reachable through the data
 * field, which stays null until setData is called.
 */
package com.allavik.rating.ratingsystem.model;

public class ModifySoringVisitingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DebugBean {

        private String visiting_day;
        private String serial;

        public String getVisiting_day() {
            return visiting_day;
        }

        public void setVisiting_day(String visiting_day) {
            this.visiting_day = visiting_day;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }
    }

    public static class DataBean {

        private String visiting_day;
        private String serial;

        public String getVisiting_day() {
            return visiting_day;
        }

        public void setVisiting_day(String visiting_day) {
            this.visiting_day = visiting_day;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }
    }
}
