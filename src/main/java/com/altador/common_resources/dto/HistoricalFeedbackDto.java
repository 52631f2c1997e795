/*
 * Holds one past feedback item as four strings with getters only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 历史反馈
public class HistoricalFeedbackDto implements Serializable {
    private String id;
    /**
     * Compare with "1".equals(status): a missing status stays null, and calling equals on it would
     * throw.
     */
    private String status; //"1"：待解决
    private String createTime;
    private String content;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
