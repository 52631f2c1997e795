/*
 * Carries the single contract-view value, read-only and unset until it is filled reflectively.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 电子合同查看地址
public class SignViewDto implements Serializable {
    private String viewUrl; //拼到 assets/index.html 之后的查询串

    public String getViewUrl() {
        return viewUrl;
    }
}
