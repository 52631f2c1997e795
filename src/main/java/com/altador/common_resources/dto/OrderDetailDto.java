/*
 * Holds the full view of one order: status and source codes, booking and lifecycle times, customer
 * and address data, coordinates, amounts, cancellation data and a nested list of categories
 * holding products. Every field has only a getter, so the whole tree is filled by reflective
 * mapping. Both nested types are Serializable too, so they do not block Java serialization of the
 * whole object. Money, weights, times and coordinates stay as strings; only platform, isFission
 * and distance are numeric, and isAssess is a boolean.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 订单详情
public class OrderDetailDto implements Serializable {
    private String status; //"1" 待确认 "2" 待服务 "3" 服务中
    private String type;
    /**
     * An int here, whereas OrderListDto keeps platform as a string, so the two types compare
     * differently: 2 here, "2" there.
     */
    private int platform; //来源平台 2：支付宝 3：抖音 4：百度 其余：微信
    private int isFission; //是否裂变订单 0：否 1：是
    private String orderNumber;
    private String createTime;
    private String bookingStart;
    private String bookingEnd;
    private String serviceTime;
    private String finishTime;
    private String cancelTime;
    private String activityLabel;
    private String memberAvatar;
    private String memberName;
    private String memberPhone;
    private String memberRongId;
    private String memberCompletedOrderNum;
    private String memberAddrName;
    private String memberAddrRemark;
    private String addressId;
    private String addressDetail;
    private String lat; //纬度，文本
    private String lng; //经度，文本
    /**
     * Split on commas for the individual names; an empty string gives one empty entry.
     */
    private String productCategoryNames; //逗号分隔的分类名
    /**
     * A code rather than a number of kilograms; map it to a label before display.
     */
    private String estimateWeight; //预估重量代码
    /**
     * Defaults to 0.0 when missing from the JSON, which falls into the hidden case.
     */
    private double distance; //距离，0 时不显示
    /**
     * Uses the same comma format as cancelImgs; split it before loading each address.
     */
    private String image; //逗号分隔的图片地址
    /**
     * A text flag; in the list type, "1" marks an order that is being transferred.
     */
    private String atTransfer;
    private String transferToRecyclerName;
    private String settlementType;
    private String totalWeight;
    private String totalAmount;
    /**
     * feeAmount, realAmount and the two fission amounts are text; parse them with BigDecimal
     * rather than double to keep cents exact.
     */
    private String feeAmount; //服务费
    private String realAmount; //实际收益
    private String fissionFeeAmount; //裂变服务费
    private String fissionSettleAmount; //裂变结算
    private String cancelReason;
    private String cancelRemark;
    private String cancelImgs; //逗号分隔的图片地址
    /**
     * Because the field is named isAssess, field-based Gson mapping expects the key isAssess,
     * while the getter is isIsAssess.
     */
    private boolean isAssess; //用户是否已评价
    /**
     * One entry per product category; it stays null when the JSON omits it, so check before
     * iterating.
     */
    private List<OrderItemsBean> orderItems;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public int getIsFission() {
        return isFission;
    }

    public String getOrderNumber() {
        return orderNumber;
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

    public String getActivityLabel() {
        return activityLabel;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getMemberRongId() {
        return memberRongId;
    }

    public String getMemberCompletedOrderNum() {
        return memberCompletedOrderNum;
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

    public double getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public String getAtTransfer() {
        return atTransfer;
    }

    public String getTransferToRecyclerName() {
        return transferToRecyclerName;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getFissionFeeAmount() {
        return fissionFeeAmount;
    }

    public String getFissionSettleAmount() {
        return fissionSettleAmount;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public String getCancelImgs() {
        return cancelImgs;
    }

    public boolean isIsAssess() {
        return isAssess;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    /**
     * Groups the products of one category under that category's name.
     */
    public static class OrderItemsBean implements Serializable {
        private String productCategoryName;
        private List<OrderItemProductsBean> orderItemProducts;

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public List<OrderItemProductsBean> getOrderItemProducts() {
            return orderItemProducts;
        }

        public static class OrderItemProductsBean implements Serializable {
            private String productName;
            /**
             * When this is "1", weight holds a count rather than a weight, so unit labels must
             * change; quantity is still a separate field.
             */
            private String isFace; //"1"：面议，weight 为数量
            private String weight;
            /**
             * Text; parse it before any arithmetic.
             */
            private String price;
            private String type;
            private String quantity;

            public String getProductName() {
                return productName;
            }

            public String getIsFace() {
                return isFace;
            }

            public String getWeight() {
                return weight;
            }

            public String getPrice() {
                return price;
            }

            public String getType() {
                return type;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }
}
