/*
 * Every field except id is filled by the constructor. Nothing here sets id, so it is null on a
 * request object and has a value only on instances read back from a response. Prices, weight and
 * quantity are kept as strings, exactly as they are serialized.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 已添加的回收品（缓存）；也是 addProductCache 的请求体，Gson 按字段名写出
public class AddProductCacheDto implements Serializable {
    private String id; //缓存项ID，服务端生成
    /**
     * orderId has no getter; it is only written out as part of the request body.
     */
    private String orderId;
    private String isFace;
    private String productCategoryId;
    private String productCategoryName;
    private String productId;
    private String productName;
    /**
     * unitPrice and price are independent fields; nothing here derives one from the other or from
     * weight and quantity.
     */
    private String unitPrice;
    private String price;
    private String weight;
    private String quantity;
    private String type;

    /**
     * Arguments are stored as given, without checks. All eleven are Strings, so swapping two
     * arguments still compiles; follow the parameter order exactly.
     */
    public AddProductCacheDto(String orderId, String isFace, String productCategoryId, String productCategoryName,
            String productId, String productName, String unitPrice, String price, String weight, String quantity,
            String type) {
        this.orderId = orderId;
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

    public String getId() {
        return id;
    }

    public String getIsFace() {
        return isFace;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getWeight() {
        return weight;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getType() {
        return type;
    }
}
