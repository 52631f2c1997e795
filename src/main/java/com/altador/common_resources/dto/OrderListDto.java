/*
 * Holds one row of the order list. It shares most fields with the detail type, adds id,
 * cancelStatus and isTransfer, and leaves out the item list, images, weights and fee split. All
 * fields have getters only and are filled reflectively; codes are text except isFission, while
 * distance is the other numeric field.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 订单列表项
public class OrderListDto implements Serializable {
    private String id;
    private String status; //订单状态
    private String type; //"1"：普通订单 "2"：公益订单
    /**
     * A string here but an int in the detail type, so compare "2" as text.
     */
    private String platform; //来源平台 "1".."4"
    private String cancelStatus;
    private int isFission; //是否裂变订单 0：否 1：是
    private String isTransfer; //"2"：不显示转单标签
    private String atTransfer; //"1"：转单中
    private String transferToRecyclerName;
    /**
     * Text in the stated pattern; parse it with a matching SimpleDateFormat before computing
     * elapsed time.
     */
    private String createTime; //yyyy-MM-dd HH:mm:ss
    private String bookingStart;
    private String bookingEnd;
    private String serviceTime;
    private String finishTime;
    private String cancelTime;
    private String cancelReason;
    /**
     * Any other value, null included, is not online settlement.
     */
    private String settlementType; //"1"：线上结算
    /**
     * A text amount; this row has no fee split, so the detail type is needed for that.
     */
    private String totalAmount;
    private String memberAvatar;
    private String memberName;
    /**
     * A count kept as text; parse it before comparing.
     */
    private String memberCompletedOrderNum;
    private String memberPhone;
    private String memberRongId;
    private String memberAddrName;
    private String memberAddrRemark;
    private String addressId;
    private String addressDetail;
    /**
     * Parse both coordinates with Double.parseDouble before mapping; a null value throws.
     */
    private String lat; //纬度，文本
    private String lng; //经度，文本
    /**
     * Split on commas: "a,b" gives two names, and an empty string gives one empty entry.
     */
    private String productCategoryNames; //逗号分隔的分类名
    private String estimateWeight; //预估重量代码
    private String activityLabel;
    /**
     * Defaults to 0.0 when absent, so a missing distance is hidden rather than shown as zero.
     */
    private double distance; //距离，0 时不显示

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public int getIsFission() {
        return isFission;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    public String getAtTransfer() {
        return atTransfer;
    }

    public String getTransferToRecyclerName() {
        return transferToRecyclerName;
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

    public String getServiceTime() {
        return serviceTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberCompletedOrderNum() {
        return memberCompletedOrderNum;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getMemberRongId() {
        return memberRongId;
    }

    public String getMemberAddrName() {
        return memberAddrName;
    }

    public String getMemberAddrRemark() {
        return memberAddrRemark;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getProductCategoryNames() {
        return productCategoryNames;
    }

    public String getEstimateWeight() {
        return estimateWeight;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public double getDistance() {
        return distance;
    }
}
