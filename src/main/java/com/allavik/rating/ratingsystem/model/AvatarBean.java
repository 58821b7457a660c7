package com.allavik.rating.ratingsystem.model;

/**
 * Answer of the avatar upload; data.avatar is the address of the new avatar.
 */
public class AvatarBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
