/*
 * A teacher offered for binding, with read-only profile fields plus a local selection flag that a
 * list toggles through setSelect.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 可绑定的老师
public class TeacherListDto implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String score;
    private String area;
    /**
     * An int, so an absent value reads as 0.
     */
    private int type; //老师类型，作为 teacherType 提交
    // 本地选中状态
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getScore() {
        return score;
    }

    public String getArea() {
        return area;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Single choice across a list is the caller's job, because setting one item does not clear the
     * others.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
