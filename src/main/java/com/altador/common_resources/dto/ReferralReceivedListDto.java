/*
 * One credited referral reward with name, avatar, amount and time, all kept as unparsed strings
 * and exposed read-only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 推荐奖励到账记录
public class ReferralReceivedListDto implements Serializable {
    private String avatar;
    private String name;
    /**
     * Text, not a number, so parse it before any arithmetic.
     */
    private String rewardAmount;
    private String rewardTime;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTime() {
        return rewardTime;
    }
}
