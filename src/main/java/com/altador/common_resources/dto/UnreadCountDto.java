/*
 * Just the unread system-message count, as an int that reads 0 when absent.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 消息未读数
public class UnreadCountDto implements Serializable {
    private int count; //未读系统消息数

    public int getCount() {
        return count;
    }
}
