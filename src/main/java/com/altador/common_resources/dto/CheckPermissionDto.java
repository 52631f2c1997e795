/*
 * Holds three integer fields, haveRights, nextDate and permissionType, with paired getters and
 * setters and no logic.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class CheckPermissionDto implements Serializable {

    private int haveRights;
    /**
     * nextDate is an int, not a date string. Every field here reads 0 when unset.
     */
    private int nextDate;
    private int permissionType;

    public int getHaveRights() {
        return haveRights;
    }

    public void setHaveRights(int haveRights) {
        this.haveRights = haveRights;
    }

    public int getNextDate() {
        return nextDate;
    }

    public void setNextDate(int nextDate) {
        this.nextDate = nextDate;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }
}
