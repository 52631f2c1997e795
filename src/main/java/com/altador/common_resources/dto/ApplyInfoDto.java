/*
 * Holds six String values: an id, several flag-like fields and a status, with paired getters and
 * setters. Each is null until set.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class ApplyInfoDto implements Serializable {

    private String id;
    private String auditStatus;
    /**
     * hasApply, hasAuthority and isPayMargin are strings, not booleans, so callers compare their
     * text and must allow for null.
     */
    private String hasApply;
    private String hasAuthority;
    private String status;
    private String isPayMargin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getHasApply() {
        return hasApply;
    }

    public void setHasApply(String hasApply) {
        this.hasApply = hasApply;
    }

    public String getHasAuthority() {
        return hasAuthority;
    }

    public void setHasAuthority(String hasAuthority) {
        this.hasAuthority = hasAuthority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsPayMargin() {
        return isPayMargin;
    }

    public void setIsPayMargin(String isPayMargin) {
        this.isPayMargin = isPayMargin;
    }
}
