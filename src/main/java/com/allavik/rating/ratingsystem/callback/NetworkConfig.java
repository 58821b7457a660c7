/*
 * Central table of request URLs. A base address is chosen once from the ratingsystem.server system
 * property, falling back to SERVER_PRO, and each endpoint constant is that base with a path
 * appended. SERVER and the endpoints are static finals computed during class initialization, so
 * changing the property or SERVER_TEMP afterwards does not affect them. The few absolute URLs
 * (coordinate conversion, version check) never depend on the base. JsonCallback reads LOGIN from
 * here when it clears session cookies.
 */
package com.allavik.rating.ratingsystem.callback;

/**
 * 用于管理服务器地址
 */
public class NetworkConfig {

    /**
     * Absolute address of an external coordinate-conversion service. It is not prefixed with
     * SERVER, so switching servers leaves it unchanged.
     */
    public static final String GEOCODE = "http://restapi.amap.com/v3/assistant/coordinate/convert";

    /**
     * 切换 Server
     * 服务器地址改动
     */

    public static final String GET_NEW_CURRENT_VERSION = "http://updates.example/version";
    /**
     * Development base with an explicit port. It takes effect only when its value is passed
     * through the ratingsystem.server property, because nothing here selects it otherwise. Like
     * SERVER_PRO it ends with a slash, which the paths below without a leading slash rely on.
     */
    public static final String SERVER_DEV = "https://203.0.113.2:8601/";
    public static final String SERVER_PRO = "https://203.0.113.1/";
    public static String SERVER_TEMP = System.getProperty("ratingsystem.server", SERVER_PRO);
    private static String VERSION_SERVER_TEMP = GET_NEW_CURRENT_VERSION;
    /**
     * Version-check endpoints for the development and production hosts; both are absolute and
     * ignore SERVER.
     */
    public static final String GET_NEW_CURRENT_VERSION_DEV = "http://203.0.113.3:8998/version";
    public static final String GET_NEW_CURRENT_VERSION_PRO = "http://updates.example/version";
    
    
    // 当前服务器地址
    public final static String SERVER = NetworkConfig.SERVER_TEMP;

    /**
     * 注册发送验证码
     */
    public static final String SEND_VERIFICATION_CODE = SERVER + "/appapi/user/user/sendverifycode";
    /**
     * 登录
     */
    public static final String LOGIN = SERVER + "school/recycling/user/login";
    /**
     * 预约提交地址
     */
    public static final String SORTING_SUBSCRIBE = SERVER + "school/recycling/user/sorting-subscribe";

    public static final String SORTING_CENTER_PRICE_LIST = SERVER + "sorting/center/price-list";
    /**
     * 上门时间段地址
     */
    public static final String VISITING_PERIOD_LIST = SERVER + "sorting/center/visiting-period-list";

    /**
     * 修改上门时间
     */
    public static final String MODIFY_VISITING = SERVER + "common/order/sorting-modify-visiting";
    /**
     * 预约详情页面
     */
    public static final String SORTING_DETAIL = SERVER + "common/order/sorting-detail";
    /**
     * 预约取消订单
     */
    public static final String SORTING_CANCEL_ORDER = SERVER + "common/order/sorting-cancel-order";
    /**
     * 已取消预约
     */
    public static final String SORTING_CANCEL_LIST = SERVER + "common/order/sorting-cancel-list";
    /**
     * 确认上门
     */
    public static final String SORTING_CONFIRM_VISIT = SERVER + "common/order/sorting-confirm-visit";
    /**
     * 已完成订单
     */
    public static final String SORTING_FINISH_LIST = SERVER + "common/order/sorting-finish-list";

    /**
     * 所有状态订单
     */
    public static final String SORTING_ALL_LIST = SERVER + "common/order/sorting-all-list";

    /**
     * 未完成订单
     */
    public static final String SORTING_UNFINISHED_LIST = SERVER + "common/order/sorting-unfinished-list";
    /**
     * 确认订单
     */
    public static final String SORTING_CONFIRM_WEIGHT = SERVER + "common/order/sorting-confirm-weight";
    /**
     * 接单
     */
    public static final String DRIVER_RECEIVE_LOC = SERVER + "driver/receive-loc";
    /**
     * 修改密码
     */
    public static final String RESET_PASSWORD = SERVER + "recycling/user/reset-password";
    /*==============================================================================================================================*/
    /**
     * 完成注册测试地址
     */
    public static final String CHECK_VERIFY_CODE = SERVER + "/appapi/user/user/checkverifycode";
    /**
     * 获取验证码
     */
    public static final String GET_VERIFICATION_CODE = SERVER + "common/message/verify-code";
    /**
     * 记录用户意见
     */
    public static final String USER_OPINION = SERVER + "/sorting/user/opinion";
    /**
     * 退出登录
     */
    public static final String LOGIN_OUT = SERVER + "/sorting/user/logout";
    /**
     * 获取商户信息
     */
    public static final String USER_INFO = SERVER + "/sorting/user/info";
    /**
     * 修改商户名称
     */
    public static final String MODIFY_NAME = SERVER + "/sorting/user/modify-name";
    /**
     * 修改用户状态
     */
    public static final String MODIFY_STATUS = SERVER + "/sorting/user/modify-status";
    /**
     * 获取订单列表
     */
    public static final String ORDER_LIST = SERVER + "/sorting/order/order-list";

    /**
     * 获取待称重订单列表
     */
    public static final String ORDER_WEIGHT_LIST = SERVER + "/sorting/order/weight-list";

    /**
     * 获取待确认订单列表
     */
    public static final String ORDER_CONFIRM_LIST = SERVER + "/sorting/order/confirm-list";

    /**
     * 获取待支付订单列表
     */
    public static final String ORDER_PAY_LIST = SERVER + "/sorting/order/pay-list";

    /**
     * 获取已完成订单列表
     */
    public static final String ORDER_FINISH_LIST = SERVER + "/sorting/order/finish-list";

    /**
     * 搜索订单列表
     */
    public static final String ORDER_SEARCH_LIST = SERVER + "/sorting/order/search-list";
    /**
     * 待确认订单确认页面
     */
    public static final String ORDER_CONFIRM_ORDER = SERVER + "/sorting/order/confirm-order";
    /**
     * 订单详情按钮
     */
    public static final String SORTING_ORDER_DETAILS = SERVER + "/sorting/order/details";
    public static final String SORTING_ORDER_EDIT = SERVER + "/sorting/order/edit-order-list";
    public static final String SORTING_ORDER_ADD = SERVER + "/sorting/order/edit-order-add";
    public static final String SORTING_ORDER_ADD_SAVE = SERVER + "/sorting/order/save-category-id";
    public static final String SORTING_ORDER_EDIT_CONFIRM = SERVER + "/sorting/order/edit-order";
    /**
     * Payment-request endpoints; they are joined to SERVER the same way as the order entries
     * above.
     */
    public static final String ALI_PAY = SERVER + "/sorting/order/ali-pay";
    public static final String WECHAT_PAY = SERVER + "/sorting/order/wx-pay";
    /**
     * Endpoints for listing, adding, deleting and modifying drivers, all under /sorting/employee/.
     */
    public static final String DRIVER_LIST = SERVER + "/sorting/employee/driver-list";
    public static final String ADD_DRIVER = SERVER + "/sorting/employee/add-driver";
    public static final String DELETE_DRIVER = SERVER + "/sorting/employee/delete-driver";
    public static final String MODIFY_DRIVER = SERVER + "/sorting/employee/modify-driver";
    /**
     * 价格列表
     */
    public static final String SORTING_PRICE_LIST = SERVER + "/sorting/price/list";
    /**
     * 修改价格列表
     */
    public static final String SORTING_PRICE_MODIFY_PRICE = SERVER + "/sorting/price/modify-price";
    /**
     * 账户
     */
    public static final String SORTING_ACCOUNT_RECORD = SERVER + "/sorting/account/record";
    /**
     * 红点地址
     */
    public static final String SORTING_ORDER_TOTAL_UNREAD = SERVER + "/sorting/order/total-unread";


    /*                                             司机端                                             */

    // 个人信息
    public static final String PERSONAL_INFO = SERVER + "driver/driver-detail";
    // 账务
    public static final String BALANCE = SERVER + "driver/account-fee";
    /**
     * Driver billing paths have no leading slash, so they join onto SERVER with a single
     * separator.
     */
    public static final String BILL = SERVER + "driver/driverlist";
    public static final String BILL_DETAIL = SERVER + "driver/finance-detail";
    public static final String WITHDRAW = SERVER + "driver/finance";
    // 变更银行卡
    public static final String MODIFY_BANK_CARD = SERVER + "driver/bankcard";
    // 上传头像
    public static final String UPLOAD_AVATAR_FILE = SERVER + "driver/upload-head"; // 上传头像图片地址
    // 修改常住地址
    public static final String MODIFY_PERMANENT_RESIDENCE = SERVER + "driver/change-place";
    // 验证原密码
    public static final String VERIFICATION_PASSWORD = SERVER + "driver/validate";
    // 验证原手机号码
    public static final String CHANGE_PHONE = SERVER + "driver/change-mobile";
    // 验证改变手机号码验证码
    public static final String CHECK_CODE = SERVER + "sms/check-code";
    // 设置新密码
    public static final String SET_NEW_PASSWORD = SERVER + "driver/set-pwd";
    /**
     * Sits under login/ rather than driver/, unlike the other password endpoints in this group.
     */
    public static final String SET_NEW_PASSWORD_DONT_LOGIN = SERVER + "login/set-pwd"; // 未登录设置密码
    // 意见反馈
    public static final String FEEDBACK = SERVER + "driver/feedback";

    //=======================学生=======================
    //查询所属班级
    public static final String CLASS_INFO = SERVER + "school/recycling/user/class-info";
    //修改手机号
    public static final String MODIFY_PHONE_NUMBER = SERVER + "school/recycling/user/modify-phone";
    //修改密码
    public static final String MODIFY_PASSWORD = SERVER + "recycling/user/modify-password";
    //图像
    public static final String MODIFY_AVATAR = SERVER + "recycling/user/modify-avatar";
    //分银币
    public static final String SCORE = SERVER + "school/recycling/user/recovery-score";
}
