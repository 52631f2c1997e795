/*
 * Holds the app's shared constants in one place: a storage bucket name and endpoint, service keys,
 * and nested groups of key names for saved flags (HAWK), for values passed along with an Intent
 * (INTENT), for RCloud_KEY status strings, and for list load modes (LOAD_MODE). Nothing here keeps
 * state or runs code. Callers read the fields directly, so a group only works when the side that
 * writes a value and the side that reads it use the same constant.
 */
package com.altador.common_resources.common;

/**
 * Every field is static final and set from a literal, so each is a compile-time constant in Java
 * terms and is inlined into the classes that read it. After changing a value, every module that
 * uses it must be rebuilt, or it keeps the old text.
 */
public class Constant {

    /**
     * The bucket name and END_POINT are separate constants, so pointing the app at different
     * storage means changing both together.
     */
    public static final String BUCKET_NAME = "green-recycling-oss";

    /**
     * OSS 服务
     */
    public static final String END_POINT = "https://oss.storage.example/";

    /**
     * 融云服务
     */
    public static final String RC_APP_KEY = "YOUR_RC_APP_KEY";

    /**
     * 微信服务
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";


    /**
     * Key names for values saved and later read back by name. The string value is the real key:
     * changing a value strands whatever was stored under the old string, while renaming only the
     * Java field is harmless. Two keys in this group must never share a string, or they would read
     * and write the same entry.
     */
    public static class HAWK {
        public static final String KEY_IS_FIRST = "is_first";// 是否第一次打开app
        public static final String KEY_USER_INFO = "user_info";
        public static final String KEY_SEQUENCE = "sequence";
        public static final String KEY_IS_LOGIN = "is_login";
        public static final String KEY_BLUETOOTH_MAC = "bluetooth_mac";// 当前绑定的蓝牙mac号
        public static final String KEY_BLUETOOTH_NAME = "bluetooth_name";
        public static final String KEY_AUTHENTICATION = "authentication";// 是否认证过
        public static final String KEY_AUTH_STATUS = "auth_status";// 认证状态
        public static final String KEY_WX_BIND_STATUS = "wx_bind_status";// 是否绑定微信
        public static final String KEY_NEWBIE_TASK = "newbie_task"; // 新手任务信息
        public static final String KEY_WECHAT_PAY_TYPE = "wechat_pay_type";// 微信支付类型

    }

    /**
     * Names for extras passed with an Intent. The receiver must look each value up with the same
     * constant and the same type it was put with. With a wrong key or type, the lookup returns the
     * type's default instead of the value.
     */
    public static class INTENT {
        public static final String KEY_BLUETOOTH_DEVICE = "bluetooth_device"; // 连接的蓝牙设备
        public static final String KEY_EDIT_REPLY_TYPE = "edit_reply_type";// 编辑回复类型
        public static final String KEY_SET_PAY_PASSWORD = "set_pay_password";// 设置支付密码
        public static final String KEY_RONG_USER_ID = "rong_user_id";// 融云UserId
        public static final String KEY_TRANSACTION_RECORD_ID = "transaction_record_id";// 交易记录ID
        public static final String KEY_PAY_PASSWORD = "pay_password"; // 支付密码
        public static final String KEY_AGREEMENT_TYPE = "agreement_type";// 协议类型
        public static final String KEY_OPEN_TYPE = "open_type";// 打开方式，类型
        public static final String KEY_ARTICLE_ID = "article_id";// 文章/广告的id
        public static final String KEY_MESSAGE_POSITION = "message_position";
        public static final String KEY_MESSAGE_LIST = "message_list";

        public static final String KEY_USER_PHONE = "user_phone"; // 回收员电话
        public static final String KEY_MEMBER_NAME = "member_name"; // 会员信息：会员名称
        public static final String KEY_MEMBER_PHONE = "member_phone"; // 会员信息：会员手机号
        public static final String KEY_MEMBER_AVATAR = "member_avatar"; // 会员信息：会员头像
        public static final String KEY_MEMBER_ORDER_NUM = "member_order_num"; // 会员信息：订单数
        public static final String KEY_NICKNAME = "nickname"; // 昵称
        public static final String KEY_DELIVERY_CENTER_TYPE = "delivery_center_type";// 收货中心类型
        /**
         * The bare word code is generic. Any other extra put into the same Intent under the string
         * code would overwrite this one, so keys used together must differ.
         */
        public static final String KEY_CODE = "code"; // 验证码
        public static final String KEY_SYSTEM_MESSAGE_ID = "system_message_id";// 系统消息id
        public static final String KEY_SYSTEM_MESSAGE_CONTENT = "system_message_content";// 系统消息内容
        public static final String KEY_SYSTEM_MESSAGE_TITLE = "system_message_title";// 系统消息标题
        public static final String KEY_SYSTEM_MESSAGE_CREATE_TIME = "system_message_create_time";// 系统消息创建时间

        public static final String KEY_ADDRESS_DETAIL = "address_detail"; // 收货地址
        public static final String KEY_ADDRESS_REMARK = "address_remark"; // 收货地址备注
        public static final String KEY_ADDRESS_ID = "address_id"; // 收货地址id

        public static final String KEY_MEMBER_ADDRESS_REMARK = "member_address_remark"; // 会员地址备注

        /**
         * Latitude and longitude are separate extras. A receiver that needs a position has to read
         * both keys, and it cannot tell a missing coordinate from one that was never put.
         */
        public static final String KEY_LATITUDE = "latitude";// 纬度
        public static final String KEY_LONGITUDE = "longitude";// 经度

        public static final String KEY_TOTAL_AMOUNT = "total_amount";// 总金额

        public static final String KEY_ORDER_ID = "order_id";// 订单id

        public static final String KEY_ORDER_STATUS = "order_status";// 订单状态

        public static final String KEY_IDLE_GOODS_IMAGES = "idle_goods_images";// 闲置商品图片
        public static final String KEY_IDLE_GOODS_SHOW_IMAGE = "idle_goods_show_image";// 闲置商品主图
        public static final String KEY_IDLE_GOODS_TITLE = "idle_goods_title";// 闲置商品标题
        public static final String KEY_IDLE_GOODS_DESC = "idle_goods_desc";// 闲置商品描述
        public static final String KEY_IDLE_GOODS_PRICE = "idle_goods_price";// 闲置商品价格
        public static final String KEY_IDLE_GOODS_ID = "idle_goods_id";// 闲置商品id
        public static final String KEY_IDLE_CATE_FIRST_ID = "idle_cate_first_id";//回收大类
        public static final String KEY_IDLE_CATE_SECOND_ID = "idle_cate_second_id";//回收小类
        public static final String KEY_IDLE_SCOPE_TYPE = "idle_scope_type";// 闲置商品范围类型
        public static final String KEY_IDLE_IS_AUTHORITY = "idle_is_authority";// 是否有闲置商品权限
        public static final String KEY_IDLE_STATUS = "idle_status";// 闲置商品状态
        public static final String KEY_IDLE_EDIT_TYPE = "idle_edit_type";// 编辑闲置商品类型
        public static final String KEY_IDLE_HAS_APPLY = "idle_has_apply";// 闲置商品是否已经申请过运营商、经纪人
        public static final String KEY_IDLE_GOODS_STATUS = "idle_goods_status";// 闲置商品分类状态

        public static final String KEY_FEEDBACK_ID = "feedback_id";// 反馈id
        public static final String KEY_CUSTOM_REPLY_CONTENT = "custom_reply_content"; // 自定义回复内容
        public static final String KEY_CUSTOM_REPLY_ID = "custom_reply_id";// 自定义回复id
        public static final String KEY_AUDIT_STATUS = "audit_status"; // 审核状态


    }

    /**
     * 融云状态
     */
    public static class RCloud_KEY {

        /**
         * 管理员ID
         */
        public static final String rc_user_admin = "12";
        /**
         * token失效
         */
        public static final String rc_token_error = "onUserSigExpired";

        /**
         * 被踢下线
         */
        public static final String rc_offline_other = "onForceOffline";
        /**
         * 用户账号被封禁
         */
        public static final String rc_user_blocked = "onUserBlocked";

    }

    /**
     * 加载方式
     */
    public static class LOAD_MODE {
        /**
         * 刷新
         */
        public static final int REFRESH = 0;
        /**
         * 加载更多
         */
        public static final int LOADING = 1;
    }

}
