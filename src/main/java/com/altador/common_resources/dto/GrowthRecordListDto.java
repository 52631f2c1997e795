/*
 * Holds one growth-value change: title, time and amount as text, and its direction as an int.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 成长值记录
public class GrowthRecordListDto implements Serializable {
    private String title;
    /**
     * A missing value leaves the default 0, which therefore reads as a decrease.
     */
    private int addSub; //1：增加 其他：减少
    private String value;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public int getAddSub() {
        return addSub;
    }

    public String getValue() {
        return value;
    }

    public String getCreateTime() {
        return createTime;
    }
}
