/*
 * Pairs an order type name with a selected flag; the constructor sets both, and the setters change
 * them afterwards.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class OrderTypeTabDto implements Serializable {
    private boolean isSelect;
    private String orderTypeName;

    public OrderTypeTabDto(boolean isSelect, String orderTypeName) {
        this.isSelect = isSelect;
        this.orderTypeName = orderTypeName;
    }

    /**
     * The getter and setter follow the boolean bean pattern for a property named select, not
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }
}
