/*
 * Holds only the download address of the signed contract and has no setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 已签合同下载地址
public class DownloadSignContractDto implements Serializable {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
