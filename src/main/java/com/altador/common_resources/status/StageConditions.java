/*
 * Maps int condition codes 1 through 8 to descriptive labels, looked up by getType.
 */
package com.altador.common_resources.status;

/**
 * Describe: 称号考核条件
 */
public enum StageConditions {
    one(1, "线上结算数量"),
    two(2, "12小时内完成订单"),
    three(3, "预约时间内完成订单"),
    four(4, "接单天数"),
    five(5, "完成任务数量"),
    six(6, "完成订单数量"),
    seven(7, "自定义海报分享"),
    eight(8, "5星好评");

    private final int code;

    private final String type;

    StageConditions(int code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Compares primitive ints with ==, so there is no null case; any code outside 1 to 8, such as
     * 0 or 9, returns the fallback text.
     */
    public static String getType(int code) {
        for (StageConditions StageCondition : StageConditions.values()) {
            if (StageCondition.code == code)
                return StageCondition.type;
        }
        return "暂无数据";
    }
}
