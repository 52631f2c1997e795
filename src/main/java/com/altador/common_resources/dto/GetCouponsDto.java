/*
 * Holds a claimed reward's name and count, both as text; nothing in the class assigns them.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 等级奖励领取结果
public class GetCouponsDto implements Serializable {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
