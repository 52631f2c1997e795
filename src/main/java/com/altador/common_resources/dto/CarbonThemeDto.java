/*
 * Implementing Serializable is what lets a theme travel as an Intent extra. Status 1 marks the
 * theme in use; no other status value is named here.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 碳足迹主题；放入 Intent 传给预览页
public class CarbonThemeDto implements Serializable {
    private String id;
    private String pic;
    private String title;
    private int status; //1：使用中

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }
}
