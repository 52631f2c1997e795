/*
 * Holds one image value for the launch screen and has no setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 启动页图片
public class BootImgDto implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
