/*
 * Holds two strings, quantity and regulation, with a getter and setter each.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 碳积分调整明细：顶部内容
public class CarbonIntegralTopDto implements Serializable {
    /**
     * Quantity is text, so any numeric use parses it elsewhere.
     */
    private String quantity;
    private String regulation;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRegulation() {
        return regulation;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }
}
