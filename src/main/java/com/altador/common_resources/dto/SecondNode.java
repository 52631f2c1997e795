/*
 * Holds one product line as a BaseNode tree entry, with name, weight, price, type and quantity as
 * text that is fixed at construction.
 */
package com.altador.common_resources.dto;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SecondNode extends BaseNode {
    private String productName;
    private String weight;
    private String price;
    private String type;
    private String quantity;
    /**
     * All five parameters are Strings, so a wrong order still compiles, and with no setters the
     * values stay fixed afterwards.
     */
    public SecondNode(String productName, String weight, String price, String type, String quantity) {
        this.productName = productName;
        this.weight = weight;
        this.price = price;
        this.type = type;
        this.quantity = quantity;
    }

    public String getName() {
        return productName;
    }

    public String getWeight() {
        return weight;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Returning null gives this node no child list, so nothing sits beneath it.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
