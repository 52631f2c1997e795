/*
 * Wraps a single promise money amount as text, null until set, so it must be parsed before
 * arithmetic.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class PromiseMoneyDto implements Serializable {
    private String promiseMoney;

    public String getPromiseMoney() {
        return promiseMoney;
    }

    public void setPromiseMoney(String promiseMoney) {
        this.promiseMoney = promiseMoney;
    }
}
