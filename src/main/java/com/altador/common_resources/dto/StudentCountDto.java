/*
 * A single read-only student count, kept as text rather than a number.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 学员数量
public class StudentCountDto implements Serializable {
    private String count;

    public String getCount() {
        return count;
    }
}
