/*
 * Holds price and weight totals as text, plus per-category weights in a nested Serializable list.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 回收统计：合计与分类占比
public class RecycleCountDto implements Serializable {
    private String totalPrice;
    private String totalWeight;
    private List<CateListBean> cateList;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public static class CateListBean implements Serializable {
        private String cateName;
        /**
         * Once both are parsed, a category's share is weight divided by totalWeight, for example
         * 20 / 80 = 25%.
         */
        private String weight;

        public String getCateName() {
            return cateName;
        }

        public String getWeight() {
            return weight;
        }
    }
}
