/*
 * Maps string bill codes to display labels, with getType scanning the constants in declaration
 * order.
 */
package com.altador.common_resources.status;

/**
 * Describe:账单类型
 */
public enum BillType {
    one("1", "充值"),
    two("2", "用户打赏"),
    three("3", "线上结算"),
    four("4", "线下结算"),
    five("5", "公益订单"),
    six("6", "其它"),
    seven("7","环保卫士订单费"),
    eight("8","充值兑换币"),
    nine("9","任务现金奖励"),
    twelve("12","提现");

    private final String code;

    private final String type;

    BillType(String code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Calls equals on each constant's own code, so a null argument matches nothing; for example
     * "12" returns the twelve label, while "10" matches no constant and falls through to the
     * fallback text.
     */
    public static String getType(String code) {
        for (BillType BillType : BillType.values()) {
            if (BillType.code.equals(code))
                return BillType.type;
        }
        return "暂无数据";
    }
}
