/*
 * Holds one priced product for settlement: server fields with getters only, plus a local select
 * flag with a setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 结算：产品行情
public class ProductsDto implements Serializable {
    private String id;
    private String name;
    private String type; //"0"：计价产品 "1"：活动产品 其他：免费回收
    private String isFace; //"1"：面议
    /**
     * Text per kilogram; parse it before multiplying by a weight, for example "1.5" times 4 kg
     * gives 6.
     */
    private String guidePrice; //指导价（元/公斤）
    // 本地选中状态
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIsFace() {
        return isFace;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
