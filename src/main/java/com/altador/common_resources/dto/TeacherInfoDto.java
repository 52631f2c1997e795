/*
 * Read-only profile of the user's bound teacher with the binding state, given as audit and fail
 * codes in ints plus a failure reason.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 我的老师（站长）
public class TeacherInfoDto implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    private String score;
    private String area;
    private String level;
    private String joinDateDec;
    /**
     * Missing values read as 0, which counts as pending review just like 1.
     */
    private int auditStatus; //0、1：待审核 2：已绑定 3：绑定失败 4：已失效
    private int failType; //5：关系解除
    /**
     * May be null, so check it before display.
     */
    private String failReason;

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

    public String getScore() {
        return score;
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

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getFailType() {
        return failType;
    }

    public String getFailReason() {
        return failReason;
    }
}
