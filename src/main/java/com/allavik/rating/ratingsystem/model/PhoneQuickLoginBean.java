/*
 * Holds the parsed login answer: BaseBean supplies code and msg, and data holds the student's
 * number and text fields.
 */
package com.allavik.rating.ratingsystem.model;

/**
 * Answer of the login call; DataBean is the logged-in student.
 */
public class PhoneQuickLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The student record; id is an int here, while the order beans and ClassInfoBean keep their
     * ids as text, so comparing across them needs a conversion.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String avatar;
        private String school_name;
        private String phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Kept as the server sent it; nothing in this bean checks or loads the address.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
