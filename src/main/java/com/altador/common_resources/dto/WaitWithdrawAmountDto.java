/*
 * Holds an amount awaiting withdrawal and a withdrawable quantity, both as text with plain
 * accessors. Each is null until set and must be parsed before arithmetic.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class WaitWithdrawAmountDto implements Serializable {
    private String toBeWithdrawAmount;//待提现金额
    private String quantity;//			可提现数量

    public String getToBeWithdrawAmount() {
        return toBeWithdrawAmount;
    }

    public void setToBeWithdrawAmount(String toBeWithdrawAmount) {
        this.toBeWithdrawAmount = toBeWithdrawAmount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
