/*
 * Holds id plus seven of the fields the detail type also carries, all strings with getters only;
 * audit status is not among them.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 闲置商品列表项
public class IdleGoodsListDto implements Serializable {
    private String id;
    private String name;
    private String price;
    private String showImg;
    private String createTime;
    private String auditTime;
    private String auditFailureReason;
    /**
     * Uses the same codes as the detail type's shelfStatus, so one comparison can serve both
     * types.
     */
    private String shelfStatus; //"0"：下架 "1"：上架

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShowImg() {
        return showImg;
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

    public String getShelfStatus() {
        return shelfStatus;
    }
}
