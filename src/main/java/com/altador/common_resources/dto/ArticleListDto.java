/*
 * One row of the article list with read-only fields. createTime stays a string in the noted format
 * and is not parsed into a date here.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 学习中心文章
public class ArticleListDto implements Serializable {
    private String id;
    private String coverImg;
    private String title;
    private String createTime; //yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
