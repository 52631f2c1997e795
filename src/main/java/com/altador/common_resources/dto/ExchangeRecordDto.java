/*
 * Holds one record: id, title, amount and creation time as strings, plus two integer codes. Access
 * is through paired getters and setters.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class ExchangeRecordDto implements Serializable {
    private String id;
    private String title;
    /**
     * incomeExpenses and type are plain ints whose meanings aren't defined here. Both read 0 when
     * unset.
     */
    private int incomeExpenses;
    private int type;
    /**
     * tradeCoins and createTime stay as unparsed strings.
     */
    private String tradeCoins;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIncomeExpenses() {
        return incomeExpenses;
    }

    public void setIncomeExpenses(int incomeExpenses) {
        this.incomeExpenses = incomeExpenses;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTradeCoins() {
        return tradeCoins;
    }

    public void setTradeCoins(String tradeCoins) {
        this.tradeCoins = tradeCoins;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
