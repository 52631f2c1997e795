/*
 * Holds a summary of a holder's mission standing: whether the novice missions are done, how many
 * missions remain out of the total, the award total and the amount still to gain. It is a plain
 * getter-and-setter bean, and its counts and amounts are strings, so they must be parsed before
 * any arithmetic.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class MissionStatusInfoDto implements Serializable{
    /**
     * Primitive int, so an unset value is 0 and reads as not completed.
     */
    private int isCompletedNoviceMission;//是否完成了新手任务 0：否，1：是
    private String toCompleteMissionNum;//还需完成任务的数量
    private String totalMissionNum;//任务总数
    private String stageAwardTotal;//奖励总额
    private String toCompleteAward;//还可获得金额

    public int getIsCompletedNoviceMission() {
        return isCompletedNoviceMission;
    }

    public void setIsCompletedNoviceMission(int isCompletedNoviceMission) {
        this.isCompletedNoviceMission = isCompletedNoviceMission;
    }

    public String getToCompleteMissionNum() {
        return toCompleteMissionNum;
    }

    public void setToCompleteMissionNum(String toCompleteMissionNum) {
        this.toCompleteMissionNum = toCompleteMissionNum;
    }

    public String getTotalMissionNum() {
        return totalMissionNum;
    }

    public void setTotalMissionNum(String totalMissionNum) {
        this.totalMissionNum = totalMissionNum;
    }

    public String getStageAwardTotal() {
        return stageAwardTotal;
    }

    public void setStageAwardTotal(String stageAwardTotal) {
        this.stageAwardTotal = stageAwardTotal;
    }

    public String getToCompleteAward() {
        return toCompleteAward;
    }

    public void setToCompleteAward(String toCompleteAward) {
        this.toCompleteAward = toCompleteAward;
    }
}
