/*
 * Describes one referral reward row: who shared, who was shared with, and the reward amount as
 * text.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class ReferralRewardListDto implements Serializable {
    private String sharerName;//分享人名称
    private String sharedName;//被分享人名称
    private String rewardAmount;//奖励金额

    /**
     * All three arguments are Strings, so swapping the sharer and shared names still compiles.
     * There is no no-argument constructor, which matters for any tool that needs one.
     */
    public ReferralRewardListDto(String sharerName, String sharedName, String rewardAmount) {
        this.sharerName = sharerName;
        this.sharedName = sharedName;
        this.rewardAmount = rewardAmount;
    }

    public String getSharerName() {
        return sharerName;
    }

    public void setSharerName(String sharerName) {
        this.sharerName = sharerName;
    }

    public String getSharedName() {
        return sharedName;
    }

    public void setSharedName(String sharedName) {
        this.sharedName = sharedName;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
