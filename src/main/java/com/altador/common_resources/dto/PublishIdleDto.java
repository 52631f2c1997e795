/*
 * Serves as a write-only request body: nine setters and no getters, so its values are read only
 * through serialization. Fields left unset stay null, and Gson omits null fields by default, so
 * the server receives no key for them. Every value is a string, including price, so callers format
 * it before setting it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 发布闲置商品的请求体，Gson 按字段名写出；新商品的 id 为 ""
public class PublishIdleDto implements Serializable {
    private String id;
    private String cateFirstId;
    private String cateSecondId;
    private String name;
    private String detail;
    private String price;
    private String scopeType;
    private String showImg;
    private String imgs;

    /**
     * Pass an existing listing's id to edit it; a null id drops the key from the output entirely.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCateFirstId(String cateFirstId) {
        this.cateFirstId = cateFirstId;
    }

    public void setCateSecondId(String cateSecondId) {
        this.cateSecondId = cateSecondId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
