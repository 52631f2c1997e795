/*
 * One student row holding identity and contact text, area, level and join description, plus
 * failure and audit codes as ints, all read-only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 学员
public class StudentListDto implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    private String area;
    private String level;
    private String joinDateDec;
    private String failHour;
    /**
     * As an int it reads 0 when absent, so only an explicit 5 marks the ended relation.
     */
    private int failType; //5：关系解除
    /**
     * Absent ints default to 0, so a missing status reads the same as pending review.
     */
    private int auditStatus; //0：待审核

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getLevel() {
        return level;
    }

    public String getJoinDateDec() {
        return joinDateDec;
    }

    public String getFailHour() {
        return failHour;
    }

    public int getFailType() {
        return failType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
