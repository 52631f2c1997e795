/*
 * Wraps one int status for a Wx binding, which is 0 when unset; no codes are defined here.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class WxBindStatusDto implements Serializable {
    private int wxBindStatus;

    public int getWxBindStatus() {
        return wxBindStatus;
    }

    public void setWxBindStatus(int wxBindStatus) {
        this.wxBindStatus = wxBindStatus;
    }
}
