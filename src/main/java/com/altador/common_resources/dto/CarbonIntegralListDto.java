/*
 * One entry of the carbon points history; quantity stays a string, so any sign or formatting is
 * exactly as the server sent it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 碳积分明细
public class CarbonIntegralListDto implements Serializable {
    private String title;
    private String createTime;
    private String quantity;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQuantity() {
        return quantity;
    }
}
