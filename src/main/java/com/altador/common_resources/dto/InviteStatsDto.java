/*
 * Holds five invitation counts as strings, readable only. Parse them before comparing, since as
 * text "10" sorts before "9".
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 邀请统计（人数）
public class InviteStatsDto implements Serializable {
    private String total;
    private String toAudit;
    private String toAuth;
    private String success;
    private String failure;

    public String getTotal() {
        return total;
    }

    public String getToAudit() {
        return toAudit;
    }

    public String getToAuth() {
        return toAuth;
    }

    public String getSuccess() {
        return success;
    }

    public String getFailure() {
        return failure;
    }
}
