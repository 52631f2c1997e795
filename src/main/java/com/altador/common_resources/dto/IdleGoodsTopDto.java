/*
 * Carries an int status plus a text number that matters only while status is not 1.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 闲置商品置顶结果
public class IdleGoodsTopDto implements Serializable {
    private int status; //1：已置顶 其他：排队中
    private String topNumber; //排队编号

    public int getStatus() {
        return status;
    }

    public String getTopNumber() {
        return topNumber;
    }
}
