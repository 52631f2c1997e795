/*
 * Holds order counts for to confirm, to service and in service, plus a total, as ints with plain
 * accessors.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class RecyclerOrderCountDto implements Serializable {
    private int toConfirm;//待确认数量
    private int toService;//待服务数量
    private int inService;  //服务中数量
    /**
     * Nothing relates the total to the three parts: 2, 3 and 1 add up to 6, yet total may hold
     * whatever value was set.
     */
    private int total;   //总数量

    public int getToConfirm() {
        return toConfirm;
    }

    public void setToConfirm(int toConfirm) {
        this.toConfirm = toConfirm;
    }

    public int getToService() {
        return toService;
    }

    public void setToService(int toService) {
        this.toService = toService;
    }

    public int getInService() {
        return inService;
    }

    public void setInService(int inService) {
        this.inService = inService;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
