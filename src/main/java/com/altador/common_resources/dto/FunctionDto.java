/*
 * Fixes an icon resource id, a name and a position once in the constructor, which is the only code
 * that sets them; after that, only getters follow.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 我的：功能入口（本地）
public class FunctionDto implements Serializable {
    private int icon; //图标资源
    private String fName; //功能名称
    private int index; //功能序号

    public FunctionDto(int icon, String fName, int index) {
        this.icon = icon;
        this.fName = fName;
        this.index = index;
    }

    public int getIcon() {
        return icon;
    }

    public String getfName() {
        return fName;
    }

    public int getIndex() {
        return index;
    }
}
