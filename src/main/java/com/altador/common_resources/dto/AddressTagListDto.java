/*
 * A tag id and its display name, filled from the response; the class has no setters or
 * constructor.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 地址标签
public class AddressTagListDto implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
