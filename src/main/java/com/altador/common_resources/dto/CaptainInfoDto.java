/*
 * Read-only station manager details. bindTime is kept as the raw string from the response, and any
 * field the response omits stays null.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 站长信息
public class CaptainInfoDto implements Serializable {
    private String name;
    private String phone;
    private String stationName;
    private String bindTime;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStationName() {
        return stationName;
    }

    public String getBindTime() {
        return bindTime;
    }
}
