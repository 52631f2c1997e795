/*
 * Holds one list entry with an avatar, a name, a completion time and two integer codes. Unlike the
 * other DTOs it is filled by a constructor, though setters still allow later changes.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class InviteListDto implements Serializable {
    private String avatar;
    private String name;
    private String completedAuthTime;
    private int failReason;//未完成认证原因
    private int toReceiveStatus;//是否可领取

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all five values.
     */
    public InviteListDto(String avatar, String name, String completedAuthTime, int failReason, int toReceiveStatus) {
        this.avatar = avatar;
        this.name = name;
        this.completedAuthTime = completedAuthTime;
        this.failReason = failReason;
        this.toReceiveStatus = toReceiveStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompletedAuthTime() {
        return completedAuthTime;
    }

    public void setCompletedAuthTime(String completedAuthTime) {
        this.completedAuthTime = completedAuthTime;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getToReceiveStatus() {
        return toReceiveStatus;
    }

    public void setToReceiveStatus(int toReceiveStatus) {
        this.toReceiveStatus = toReceiveStatus;
    }
}
