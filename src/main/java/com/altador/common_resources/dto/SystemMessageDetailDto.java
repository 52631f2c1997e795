/*
 * Read-only detail of one system message, split into three nested parts: the message text, the
 * related order and the recycler. Two top-level codes decide which actions show. Each nested bean
 * is Serializable too, so the whole tree serializes together. Any part may be null when the
 * response omits it, so check it before reading nested fields.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 系统消息详情
public class SystemMessageDetailDto implements Serializable {
    private String optType; //"1"：按转单状态显示操作按钮
    /**
     * These are strings, so compare them with equals; null or values outside "1".."4" match none
     * of the listed states.
     */
    private String transferStatus; //"1"：已发起 "2"：已接受 "3"：已拒绝 "4"：已超时
    private MsgInfoBean msgInfo;
    private OrderInfoBean orderInfo;
    private RecyclerInfoBean recyclerInfo;

    public String getOptType() {
        return optType;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public MsgInfoBean getMsgInfo() {
        return msgInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public RecyclerInfoBean getRecyclerInfo() {
        return recyclerInfo;
    }

    public static class MsgInfoBean implements Serializable {
        private String title;
        private String createTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Order summary shown with the message, in which times, counts and even coordinates are text
     * and must be parsed before use as numbers.
     */
    public static class OrderInfoBean implements Serializable {
        private String id;
        private String createTime;
        private String bookingStart;
        private String bookingEnd;
        private String memberAvatar;
        private String memberName;
        private String completedOrderNum; //用户累计完成订单数
        private String addressDetail;
        private String memberAddrRemark;
        /**
         * Split on commas to get individual URLs, but check for null and empty first, because
         * splitting an empty string yields one empty item.
         */
        private String productCategoryImgs; //逗号分隔的图片地址
        /**
         * A code, not a weight, so map "1".."5" to labels before display.
         */
        private String estimateWeight; //预估重量代码 "1".."5"
        private String image; //逗号分隔的图片地址
        /**
         * Double.parseDouble throws on a null or malformed value, so guard this and lng before
         * putting them on a map.
         */
        private String lat; //纬度，文本
        private String lng; //经度，文本

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBookingStart() {
            return bookingStart;
        }

        public String getBookingEnd() {
            return bookingEnd;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getCompletedOrderNum() {
            return completedOrderNum;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getMemberAddrRemark() {
            return memberAddrRemark;
        }

        public String getProductCategoryImgs() {
            return productCategoryImgs;
        }

        public String getEstimateWeight() {
            return estimateWeight;
        }

        public String getImage() {
            return image;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    // 文本字段：直接交给 TextView.setText
    public static class RecyclerInfoBean implements Serializable {
        private String avatar;
        private String nickname;
        private String score;
        private String orderNum;
        private String phone;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScore() {
            return score;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPhone() {
            return phone;
        }
    }
}
