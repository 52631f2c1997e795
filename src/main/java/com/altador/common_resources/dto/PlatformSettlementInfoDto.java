/*
 * Holds two booleans for whether online and offline settlement are open; each is false when never
 * set, and the bean getters use the is prefix.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class PlatformSettlementInfoDto implements Serializable {
    private boolean onlineOpen;
    private boolean offlineOpen;

    public boolean isOnlineOpen() {
        return onlineOpen;
    }

    public void setOnlineOpen(boolean onlineOpen) {
        this.onlineOpen = onlineOpen;
    }

    public boolean isOfflineOpen() {
        return offlineOpen;
    }

    public void setOfflineOpen(boolean offlineOpen) {
        this.offlineOpen = offlineOpen;
    }
}
