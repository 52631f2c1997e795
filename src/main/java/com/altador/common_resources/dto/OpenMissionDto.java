/*
 * Wraps one int flag for whether the center is open; when unset it is 0, the no code.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class OpenMissionDto implements Serializable{
    private int isOpenMission;//是否开通中心 0：否，1：是

    public int getIsOpenMission() {
        return isOpenMission;
    }

    public void setIsOpenMission(int isOpenMission) {
        this.isOpenMission = isOpenMission;
    }
}
