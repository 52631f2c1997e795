package com.altador.common_resources.dto;

import java.io.Serializable;

// 月度收支合计
public class FlowStatisticDto implements Serializable {
    private String income;
    private String expenditure;

    /**
     * Returns the income total as text; parse it before doing any arithmetic.
     */
    public String getIncome() {
        return income;
    }

    public String getExpenditure() {
        return expenditure;
    }
}
