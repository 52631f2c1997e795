/*
 * Holds one map point for an order: id, text coordinates, time and address.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 地图模式：待处理订单点位
public class MapDataDto implements Serializable {
    private String id;
    /**
     * Parse with Double.parseDouble before placing a marker; a null or non-numeric value throws.
     */
    private String lat; //纬度，文本
    private String lng; //经度，文本
    private String createTime; //yyyy-MM-dd HH:mm:ss
    private String addressDetail;

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
