/*
 * Carries one mission stage entry: the mission and stage ids and titles, a rule code for the stage
 * conditions, the award's kind and amount, the holder's progress and claim status, and a poster
 * picture reference. It is a plain bean of private fields behind getters and setters, with no
 * checks and no derived values, so nothing here enforces the codes noted beside the fields. It
 * declares no serialVersionUID, so the runtime computes one from the class shape; adding or
 * removing a field changes it, and copies serialized earlier no longer read back.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class MissionListDto implements Serializable{
    private String id;//id
    private String missionId;//业务id
    private String missionTitle;//活动标题
    private String stageId;//任务Id
    private String stageName;//任务名称
    /**
     * As a primitive int this is 0 when never set, which reads the same as the code for all
     * conditions being required.
     */
    private int stageConditions;//条件编码 0：都满足，1：满足其一
    private String stageRequire;//任务要求说明
    /**
     * An unset value is 0, which cannot be told apart from a coupon award, and nothing limits it
     * to the three listed codes.
     */
    private int stageAwardType;//奖励类型 0：优惠券，1：现金，2：成长值
    private String stageAward;//奖励数量
    private int stageGrowthValue;//成长值奖励数量
    /**
     * Defaults to 0 when unset, the same as the not-completed code.
     */
    private int status;//0：未完成，1：已完成，2：已领取
    private String completedQuantity;//当前进度
    private String stageAwardTile;//奖励名称
    private String recordId;//	阶段完成记录id
    private String playbillPic;//海报图片
    /**
     * Progress is text while phaseTotal is an int, so a ratio needs parsing first: "3" with a
     * total of 5 gives 3/5. Integer.parseInt throws NumberFormatException on null or non-numeric
     * text.
     */
    private String stagePhaseValue;//当前进度数量
    private int phaseTotal;//总数量

    public int getPhaseTotal() {
        return phaseTotal;
    }

    public void setPhaseTotal(int phaseTotal) {
        this.phaseTotal = phaseTotal;
    }

    public String getStagePhaseValue() {
        return stagePhaseValue;
    }

    public void setStagePhaseValue(String stagePhaseValue) {
        this.stagePhaseValue = stagePhaseValue;
    }

    public String getPlaybillPic() {
        return playbillPic;
    }

    public void setPlaybillPic(String playbillPic) {
        this.playbillPic = playbillPic;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getStageAwardTile() {
        return stageAwardTile;
    }

    public void setStageAwardTile(String stageAwardTile) {
        this.stageAwardTile = stageAwardTile;
    }

    public String getCompletedQuantity() {
        return completedQuantity;
    }

    public void setCompletedQuantity(String completedQuantity) {
        this.completedQuantity = completedQuantity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStageGrowthValue() {
        return stageGrowthValue;
    }

    public void setStageGrowthValue(int stageGrowthValue) {
        this.stageGrowthValue = stageGrowthValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getStageConditions() {
        return stageConditions;
    }

    public void setStageConditions(int stageConditions) {
        this.stageConditions = stageConditions;
    }

    public String getStageRequire() {
        return stageRequire;
    }

    public void setStageRequire(String stageRequire) {
        this.stageRequire = stageRequire;
    }

    public int getStageAwardType() {
        return stageAwardType;
    }

    public void setStageAwardType(int stageAwardType) {
        this.stageAwardType = stageAwardType;
    }

    public String getStageAward() {
        return stageAward;
    }

    public void setStageAward(String stageAward) {
        this.stageAward = stageAward;
    }
}
