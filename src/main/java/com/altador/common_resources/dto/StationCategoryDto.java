/*
 * Pairs a category name with a selected flag, both set in the constructor. The flag's accessors
 * are named for a property called select, and unlike its neighbours this class is not
 * Serializable.
 */
package com.altador.common_resources.dto;

public class StationCategoryDto {
    private boolean isSelect;
    private String categoryName;

    public StationCategoryDto(boolean isSelect, String categoryName) {
        this.isSelect = isSelect;
        this.categoryName = categoryName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
