package com.allavik.rating.ratingsystem.model;

import java.io.Serializable;

/**
 * Answer of the class lookup by account number. The class sits one level down, in data.data.
 */
public class ClassInfoBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The class: its id is the class id. Travels to ScoreActivity as a Serializable extra. The
         * ids are text because ScoreActivity puts them straight into the form map.
         */
        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String id;
            private String school_id;
            private String school_name;
            private String grad_id;
            private String classname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSchool_id() {
                return school_id;
            }

            public void setSchool_id(String school_id) {
                this.school_id = school_id;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getGrad_id() {
                return grad_id;
            }

            public void setGrad_id(String grad_id) {
                this.grad_id = grad_id;
            }

            public String getClassname() {
                return classname;
            }

            public void setClassname(String classname) {
                this.classname = classname;
            }
        }
    }
}
