/*
 * A server id and text, plus a select flag that only the app changes; select starts false and is
 * the only field with a setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 取消原因
public class CancelReasonsDto implements Serializable {
    private String id;
    private String content;
    // 本地选中状态
    private boolean select;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
