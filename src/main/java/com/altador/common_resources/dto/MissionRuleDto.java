/*
 * Holds a single text rule exposed by one getter; nothing here sets it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 任务规则
public class MissionRuleDto implements Serializable {
    private String rule;

    public String getRule() {
        return rule;
    }
}
