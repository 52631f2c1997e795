/*
 * A saved custom reply: its server id and its text, both read-only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 自定义回复
public class CustomListDto implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
