/*
 * Holds only the article body; the list fields are kept in ArticleListDto.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 文章详情
public class ArticleDetailDto implements Serializable {
    private String content; //HTML

    public String getContent() {
        return content;
    }
}
