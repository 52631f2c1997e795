/*
 * Read-only address record that can ride in a Bundle because it is Serializable; with no setters
 * or constructor, values arrive only by reflective filling such as JSON parsing.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 收货地址；在页面之间传递
public class RecyclerAddressDto implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String area; //省市区
    private String address; //详细地址
    /**
     * An int, so an absent value reads as 0 and the address is not the default.
     */
    private int isDefault; //1：默认地址

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
