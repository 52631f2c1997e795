/*
 * A category id and name from the statistics response, plus a select flag the app toggles; only
 * select has a setter, and it starts false.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 回收统计：分类
public class CategoriesDto implements Serializable {
    private String id;
    private String name;
    // 本地选中状态
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
