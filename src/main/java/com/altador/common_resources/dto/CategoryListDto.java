/*
 * A settlement category with two icons, one for the normal state and one for the selected state,
 * plus a local select flag. It may also carry its own product list, depending on type.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 结算：回收分类
public class CategoryListDto implements Serializable {
    private String id;
    private String name;
    private String areaId;
    private String type; //"0"：按区域取产品 "1"：活动分类，自带产品
    private String smallIcon;
    private String smallIconSelected;
    /**
     * The note above ties this list to type "1". When the response omits it, it stays null, so
     * check it before iterating.
     */
    private List<ProductsDto> productDtoList;
    // 本地选中状态
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getType() {
        return type;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getSmallIconSelected() {
        return smallIconSelected;
    }

    public List<ProductsDto> getProductDtoList() {
        return productDtoList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
