/*
 * One quick-reply phrase, holding only its read-only text.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 融云快捷回复
public class RongListDto implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
