/*
 * Holds the full detail of one second-hand listing: audit and shelf state, timestamps, text
 * fields, images and category, all as strings. Only getters exist, so every value comes from
 * reflective mapping. Codes, dates and lists stay unparsed for the caller to interpret.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 闲置商品详情
public class IdleGoodsDetailDto implements Serializable {
    private String auditStatus; //"1"：待审核 "2"：已通过 "3"：未通过
    private String shelfStatus; //"0"：下架 "1"：上架
    private String createTime; //yyyy-MM-dd HH:mm:ss
    private String auditTime;
    private String auditFailureReason;
    private String name;
    private String price;
    private String detail;
    /**
     * Split on commas to get each address; with String.split, an empty string yields one empty
     * entry, not an empty array.
     */
    private String imgs; //逗号分隔的图片地址
    private String showImg;
    private String cateFirstId;
    private String cateSecondId;
    /**
     * The two names pair with cateFirstId and cateSecondId; split on the comma to separate them.
     */
    private String cateName; //"一级,二级"
    private String scopeType; //"0" / "1" / "2"

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getShelfStatus() {
        return shelfStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getAuditFailureReason() {
        return auditFailureReason;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDetail() {
        return detail;
    }

    public String getImgs() {
        return imgs;
    }

    public String getShowImg() {
        return showImg;
    }

    public String getCateFirstId() {
        return cateFirstId;
    }

    public String getCateSecondId() {
        return cateSecondId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getScopeType() {
        return scopeType;
    }
}
