/*
 * Holds one notice's priority, title and content, all as strings.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 首页公告；整个列表放入 Bundle，因此要可序列化
public class NoticeListDto implements Serializable {
    private String priority; //"1"：强制弹出
    private String noticeTitle;
    /**
     * Render this as HTML, not plain text, or the tags show literally.
     */
    private String noticeContent; //HTML

    public String getPriority() {
        return priority;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }
}
