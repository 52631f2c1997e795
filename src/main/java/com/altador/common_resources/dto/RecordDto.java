/*
 * Holds a total count and per-area counts, all as strings, with a nested Serializable row type.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 推广记录
public class RecordDto implements Serializable {
    private String total;
    private List<AreaQuantityListBean> areaQuantityList;

    public String getTotal() {
        return total;
    }

    public List<AreaQuantityListBean> getAreaQuantityList() {
        return areaQuantityList;
    }

    /**
     * Holds one area's name and count; parse quantity before summing it against total.
     */
    public static class AreaQuantityListBean implements Serializable {
        private String name;
        private String quantity;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
