/*
 * Holds a single string id that is readable only; nothing in the class assigns it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 新建记录返回的ID
public class IdDto implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
