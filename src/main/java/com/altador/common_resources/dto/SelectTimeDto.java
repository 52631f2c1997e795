/*
 * A booking time slot built locally with all four values; only the selection flag can change
 * afterwards, so a list can mark the picked slot.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 预约时段（本地）
public class SelectTimeDto implements Serializable {
    private boolean select;
    private String text;
    private String startTime; //HH:mm:ss
    private String endTime; //HH:mm:ss

    public SelectTimeDto(boolean select, String text, String startTime, String endTime) {
        this.select = select;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Keeping a single slot selected is the caller's job, because setting one does not clear the
     * others.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
