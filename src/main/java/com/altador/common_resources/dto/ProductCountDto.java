/*
 * Holds one product's weight and price, plus the maxima that bound its bars, as doubles.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 回收统计：产品明细
public class ProductCountDto implements Serializable {
    private String productName;
    private double weight;
    private double price;
    /**
     * weight / maxWeight gives the filled share, for example 30 / 120 = 0.25; guard against a zero
     * maximum.
     */
    private double maxWeight; //进度条上限
    private double maxPrice; //进度条上限

    public String getProductName() {
        return productName;
    }

    public double getWeight() {
        return weight;
    }

    public double getPrice() {
        return price;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public double getMaxPrice() {
        return maxPrice;
    }
}
