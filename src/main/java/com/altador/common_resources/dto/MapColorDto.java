/*
 * Holds four threshold strings, green, yellowMin, yellowMax and red, with paired getters and
 * setters. Nothing here checks that they are numeric or ordered.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class MapColorDto implements Serializable {
    /**
     * green:绿色区域最大值
     * yellowMin:黄色区域最小值
     * yellowMax:黄色区域最大值
     * red:红色区域最小值
     */

    private String green;
    /**
     * Bounds are strings, so callers must parse them before comparing. Compared as text, "10"
     * sorts before "9".
     */
    private String yellowMin;
    private String yellowMax;
    private String red;

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public String getYellowMin() {
        return yellowMin;
    }

    public void setYellowMin(String yellowMin) {
        this.yellowMin = yellowMin;
    }

    public String getYellowMax() {
        return yellowMax;
    }

    public void setYellowMax(String yellowMax) {
        this.yellowMax = yellowMax;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }
}
