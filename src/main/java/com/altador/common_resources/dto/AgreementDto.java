/*
 * Wraps a single string of agreement content that is only read after deserialization.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 协议内容
public class AgreementDto implements Serializable {
    private String content; //HTML

    public String getContent() {
        return content;
    }
}
