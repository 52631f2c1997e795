/*
 * A single read-only field holding the training rules.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 培养规则
public class TeacherRuleDto implements Serializable {
    private String content; //HTML

    public String getContent() {
        return content;
    }
}
