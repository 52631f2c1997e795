/*
 * Holds one list entry: id, name, discount and validity description as strings, plus an integer
 * validStatus. Each field has a getter and setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class CouponListDto implements Serializable {
    private String id;
    private String couponsName;
    /**
     * Discount is kept as text and is shown or parsed exactly as given.
     */
    private String discount;
    private String validDescription;
    /**
     * Reads 0 when never set, which is indistinguishable from an explicit 0.
     */
    private int validStatus;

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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getValidDescription() {
        return validDescription;
    }

    public void setValidDescription(String validDescription) {
        this.validDescription = validDescription;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }
}
