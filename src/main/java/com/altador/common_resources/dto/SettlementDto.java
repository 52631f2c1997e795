/*
 * Write-only request body for settling or trial-settling an order. Callers set the order id,
 * payment password, settlement type and item list, and the object is then serialized. No getters
 * exist apart from the item type.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 订单结算/试算的请求体，Gson 按字段名写出
public class SettlementDto implements Serializable {
    private String orderId;
    private String payPwd; //支付密码，未设置时为空
    private String settlementType; //"1"：线上 "2"：线下 "3"：完成收货
    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * up in the body.
     */
    private List<SettlementItemsBean> settlementItems;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public void setSettlementItems(List<SettlementItemsBean> settlementItems) {
        this.settlementItems = settlementItems;
    }

    // 一件回收品，字段与 AddProductCacheDto 相同
    public static class SettlementItemsBean implements Serializable {
        private String id;
        private String isFace;
        private String productCategoryId;
        private String productCategoryName;
        private String productId;
        private String productName;
        private String unitPrice;
        private String price;
        private String weight;
        private String quantity;
        private String type; //"1"：活动分类

        /**
         * All eleven values are fixed here and all are strings, so weight, price and quantity go
         * out as text. The bean is Serializable as well, because Java serialization of the outer
         * object walks every element of the list.
         */
        public SettlementItemsBean(String id, String isFace, String productCategoryId, String productCategoryName,
                String productId, String productName, String unitPrice, String price, String weight, String quantity,
                String type) {
            this.id = id;
            this.isFace = isFace;
            this.productCategoryId = productCategoryId;
            this.productCategoryName = productCategoryName;
            this.productId = productId;
            this.productName = productName;
            this.unitPrice = unitPrice;
            this.price = price;
            this.weight = weight;
            this.quantity = quantity;
            this.type = type;
        }

        /**
         * The only getter, and it returns a String, so compare it with "1" using equals rather
         * than ==.
         */
        public String getType() {
            return type;
        }
    }
}
