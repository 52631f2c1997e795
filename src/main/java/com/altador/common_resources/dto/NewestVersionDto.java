/*
 * Holds the latest-version data: text version number, int force flag, download path and change
 * notes.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 最新版本
public class NewestVersionDto implements Serializable {
    private String versionNumber;
    /**
     * Any value other than 1, including 0 when the key is missing, means the update is not forced.
     */
    private int isForce; //1：强制更新
    private String downloadPath;
    private String updateContent;

    public String getVersionNumber() {
        return versionNumber;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
