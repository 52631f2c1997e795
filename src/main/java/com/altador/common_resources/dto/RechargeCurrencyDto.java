/*
 * Holds the balance, rule text and rate, plus a nested list of recharge tiers. Each tier carries a
 * local select flag, which is the only field with a setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 兑换币余额与充值档位
public class RechargeCurrencyDto implements Serializable {
    private String coinNum; //兑换币余额
    private String rules;
    private String rate;
    private List<ChildrenBean> children;

    public String getCoinNum() {
        return coinNum;
    }

    public String getRules() {
        return rules;
    }

    public String getRate() {
        return rate;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {
        private String coinVal; //兑换币数
        /**
         * A text amount paired with coinVal; parse both before any calculation or payment.
         */
        private String val; //金额（元）
        // 本地选中状态
        private boolean select;

        public String getCoinVal() {
            return coinVal;
        }

        public String getVal() {
            return val;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
