/*
 * Describes one coupon offered for claiming: its id, name, validity text, discount amount and
 * whether it has been claimed, with plain accessors and no validation.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class WaitReceiveCouponsDto implements Serializable {
    private String id;//优惠券Id
    private String couponsName;//优惠券名称
    /**
     * The validity is free text, so comparing it with dates requires parsing it in whatever format
     * it was set.
     */
    private String couponDuration;// 优惠券有效期
    private String discount;//优惠券金额
    /**
     * When unset this is 0, which reads as not received, and nothing restricts it to the two
     * listed codes.
     */
    private int receiveStatus ;//0：未领取，1：已领取

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public String getCouponDuration() {
        return couponDuration;
    }

    public void setCouponDuration(String couponDuration) {
        this.couponDuration = couponDuration;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
}
