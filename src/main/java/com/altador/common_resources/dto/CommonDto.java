/*
 * A label with a toggle, built locally through the constructor. text is fixed once built, while
 * select can change, so a list can reset or flip its choices without rebuilding the items.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 可选项（本地）：文字 + 选中状态
public class CommonDto implements Serializable {
    private boolean select;
    private String text;

    public CommonDto(boolean select, String text) {
        this.select = select;
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getText() {
        return text;
    }
}
