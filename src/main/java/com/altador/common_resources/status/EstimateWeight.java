/*
 * Maps string weight codes to range labels; getWeight returns the label of the first constant
 * whose code matches, or a fixed fallback string.
 */
package com.altador.common_resources.status;

/**
 * Describe:预估重量
 */
public enum EstimateWeight {
    one("1", "10-50公斤"),
    two("2", "50-100公斤"),
    three("3", "100公斤以上"),
    four("4", "10-20公斤"),
    five("5", "20-50公斤");

    private final String code;

    private final String Weight;

    EstimateWeight(String code, String weight) {
        this.code = code;
        Weight = weight;
    }

    /**
     * Calls equals on each constant's code, so null or an unlisted code such as "6" reaches the
     * fallback return.
     */
    public static String getWeight(String code) {
        for (EstimateWeight estimateWeight : EstimateWeight.values()) {
            if (estimateWeight.code.equals(code))
                return estimateWeight.Weight;
        }
        return "暂无数据";
    }
}
