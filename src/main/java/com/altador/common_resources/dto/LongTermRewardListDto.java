package com.altador.common_resources.dto;

/**
 * 长期奖励记录。各项与推荐奖励到账记录相同（avatar、name、rewardAmount、rewardTime），
 * 列表由按 ReferralReceivedListDto 绑定的适配器显示，因此继承它。
 */
public class LongTermRewardListDto extends ReferralReceivedListDto {
}
