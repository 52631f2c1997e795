/*
 * An immutable income or expense category for account statistics, holding a name, its amount and
 * both overall totals, all fixed at construction.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 账户统计：一类收支（本地，由 PieChartDataDto 的数值构造）
public class StatisticFlowDto implements Serializable {
    private String name; //收支类别名称
    private double amount; //该类金额
    /**
     * Both totals are copied into every category, so any single item carries enough to show the
     * overall figures.
     */
    private double totalIncome; //总收入
    private double totalExpenditure; //总支出
    /**
     * Any value other than 0 or 1 matches neither listed meaning.
     */
    private int type; //0：收入 1：支出

    public StatisticFlowDto(String name, double amount, double totalIncome, double totalExpenditure, int type) {
        this.name = name;
        this.amount = amount;
        this.totalIncome = totalIncome;
        this.totalExpenditure = totalExpenditure;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getTotalExpenditure() {
        return totalExpenditure;
    }

    public int getType() {
        return type;
    }
}
