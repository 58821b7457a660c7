/*
 * Keeps the signed-in user's profile in memory and mirrors it to SharedPreferences through
 * SharedPreferenceHelper. The single instance is created on the first sharedInstance call and
 * loads every field from its stored key, using a default when the key is missing. Each setter
 * updates its field and writes the same key at once, so memory and storage stay in step as long as
 * changes go through the setters. clearData resets most fields through those setters, while clear
 * wipes the stored preferences and leaves the fields untouched.
 */
package com.allavik.rating.ratingsystem.utils;

public class HAccountManager {

    private static HAccountManager mInstance;

    /**
     * The instance is created on first use, and that first call triggers the load from
     * preferences; later calls return the same object.
     */
    public static HAccountManager sharedInstance() {
        if (mInstance == null) {
            mInstance = new HAccountManager();
        }
        return mInstance;
    }

    private HAccountManager() {
        // A missing id loads as 0, not as the field initializer's -1, because this assignment runs
        // after the initializer; clearData writes the same 0.
        id = SharedPreferenceHelper.getInt(KEY_ID, 0);
        nickname = SharedPreferenceHelper.getString(KEY_NICKNAME, "");
        account = SharedPreferenceHelper.getString(KEY_ACCOUNT, "");
        phone = SharedPreferenceHelper.getString(KEY_PHONE, "");
        avatar = SharedPreferenceHelper.getString(KEY_AVATAR, "");
        // Gender defaults to 2 when nothing is stored, the same value clearData writes.
        gender = SharedPreferenceHelper.getInt(KEY_GENDER, 2) ;
        age = SharedPreferenceHelper.getString(KEY_AGE, "");
        last_login_at = SharedPreferenceHelper.getLong(KEY_LAST_LOGIN_AT,0);
        pay_password = SharedPreferenceHelper.getInt(KEY_PAY_PASSWORD, 0);
        is_company = SharedPreferenceHelper.getInt(KEY_IS_COMPANY, 0);
        status = SharedPreferenceHelper.getInt(KEY_STATUS, 0);
        // The recycle address id defaults to -1 rather than 0, matching the value clearData
        // writes.
        recyle_address_id = SharedPreferenceHelper.getInt(KEY_RECYLE_ADDRESS_ID, -1);
        recyle_address = SharedPreferenceHelper.getString(KEY_RECYLE_ADDRESS, "");
        name = SharedPreferenceHelper.getString(KEY_NAME, "");
        schoolName = SharedPreferenceHelper.getString(KEY_SCHOOL_NAME, "");
    }
    /**
     * These key strings must stay unchanged, or values saved by earlier runs will not load again.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_AGE = "age";
    private static final String KEY_LAST_LOGIN_AT = "last_login_at";
    private static final String KEY_PAY_PASSWORD = "pay_password";
    private static final String KEY_IS_COMPANY = "is_company";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RECYLE_ADDRESS_ID = "recyle_address_id";
    private static final String KEY_RECYLE_ADDRESS = "recyle_address";
    private static final String KEY_NAME = "name";
    private static final String KEY_SCHOOL_NAME = "schoolName";

    private String name;
    private String schoolName;

    /**用户ID*/
    private int id = -1;
    /**昵称*/
    private String nickname;
    /**账号*/
    private String account;
    /**手机*/
    private String phone;
    /**头像*/
    private String avatar;
    /**性别*/
    private int gender;
    /**生日*/
    private String age;
    private long last_login_at;
    /**
     * Stored as an int, not text; it loads as 0 when missing and clearData resets it to 0.
     */
    private int pay_password;
    private int is_company;
    private int status;
    private int recyle_address_id;
    private String recyle_address;

    /**
     * 获取用户姓名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置用户姓名
     */
    public void setName(String name) {
        this.name = name;
        SharedPreferenceHelper.saveString(KEY_NAME, this.name);
    }

    /**
     * 获取用户学校名称
     */
    public String getSchoolName() {
        return schoolName;
    }

    /**
     * 设置用户学校名称
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        SharedPreferenceHelper.saveString(KEY_SCHOOL_NAME, this.schoolName);
    }
    /**
     * 获取用户ID
     */
    public int getId() {
        return id;
    }

    /**
     * 设置用户ID
     */
    public void setId(int id) {
        this.id = id;
        // The constructor reloads this stored id, so writing it here is what keeps the user id
        // across launches.
        SharedPreferenceHelper.saveInt(KEY_ID, this.id);
    }

    /**
     * 获取用户昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置用户昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        SharedPreferenceHelper.saveString(KEY_NICKNAME, this.nickname);
    }

    /**
     * 获取用户账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置用户账号
     */
    public void setAccount(String account) {
        this.account = account;
        SharedPreferenceHelper.saveString(KEY_ACCOUNT, this.account);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        SharedPreferenceHelper.saveString(KEY_PHONE, this.phone);
    }

    /**
     * 获取用户头像
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 设置用户头像
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        SharedPreferenceHelper.saveString(KEY_AVATAR, this.avatar);
    }

    /**
     * 获取用户性别
     */
    public int getGender() {
        return gender;
    }

    /**
     * 设置用户性别
     */
    public void setGender(int gender) {
        this.gender = gender;
        SharedPreferenceHelper.saveInt(KEY_GENDER, this.gender);
    }

    /**
     * 获取设置的生日
     */
    public String getAge() {
        return age;
    }

    /**
     * 设置生日
     */
    public void setAge(String age) {
        this.age = age;
        SharedPreferenceHelper.saveString(KEY_AGE, this.age);
    }

    /**
     * 获取最后一次登陆的时间
     */
    public long getLast_login_at() {
        return last_login_at;
    }

    /**
     * 设置最后一次登陆的时间
     */
    public void setLast_login_at(long last_login_at) {
        this.last_login_at = last_login_at;
        // saveLong keeps the full 64-bit value, which matches the getLong read in the constructor.
        SharedPreferenceHelper.saveLong(KEY_LAST_LOGIN_AT, this.last_login_at);
    }

    /**
     * 获取是否设置支付密码
     */
    public int getPay_password() {
        return pay_password;
    }

    /**
     * 设置是否设置支付密码
     */
    public void setPay_password(int pay_password) {
        this.pay_password = pay_password;
        SharedPreferenceHelper.saveInt(KEY_PAY_PASSWORD, this.pay_password);
    }

    /**
     * 获取是否企业认证
     */
    public int getIs_company() {
        return is_company;
    }

    /**
     * 设置是否企业认证
     */
    public void setIs_company(int is_company) {
        this.is_company = is_company;
        SharedPreferenceHelper.saveInt(KEY_IS_COMPANY, this.is_company);
    }

    /**
     * 获取用户状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置用户状态
     */
    public void setStatus(int status) {
        this.status = status;
        SharedPreferenceHelper.saveInt(KEY_STATUS, this.status);
    }

    /**
     * 获取用户回收信息
     */
    public String getRecyle_address() {
        return recyle_address;
    }

    /**
     * 设置用户回收信息
     */
    public void setRecyle_address(String recyle_address) {
        this.recyle_address = recyle_address;
        SharedPreferenceHelper.saveString(KEY_RECYLE_ADDRESS, this.recyle_address);
    }

    /**
     * 获取用户回收地址ID
     */
    public int getRecyle_address_id() {
        return recyle_address_id;
    }

    /**
     * 设置用户回收地址ID
     */
    public void setRecyle_address_id(int recyle_address_id) {
        this.recyle_address_id = recyle_address_id;
        SharedPreferenceHelper.saveInt(KEY_RECYLE_ADDRESS_ID, this.recyle_address_id);
    }

    /**
     * 清除SP中的所有数据
     * **/
    public void clear() {
        // This empties the whole preferences store, but this instance keeps its current field
        // values. Getters go on returning the old values until the setters change them; a new
        // process would load the defaults.
        SharedPreferenceHelper.clear();
    }

    /**
     * 清除用户信息
     */
    public void clearData() {
        // Each reset goes through its setter, so both the field and the stored key change. name,
        // schoolName and phone are not touched here and keep their current values.
        setId(0);
        setNickname("");
        setAccount("");
        setAvatar("");
        setGender(2);
        setAge("");
        setLast_login_at(0);
        setPay_password(0);
        setIs_company(0);
        setStatus(0);
        setRecyle_address_id(-1);
        setRecyle_address("");
    }

}
