/*
 * The balance arrives as a string and is never parsed into a number here.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 钱包余额
public class BalanceDto implements Serializable {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
