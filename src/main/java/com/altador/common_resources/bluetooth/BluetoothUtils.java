package com.altador.common_resources.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * @Description: 蓝牙电子秤连接
 */
public class BluetoothUtils {

    /**
     * Closes the connection to the scale. A null socket means nothing is connected, which counts
     * as disconnected. Returns false when closing fails.
     */
    public boolean cancelConnect(BluetoothSocket socket) {
        if (socket == null) {
            return true;
        }
        try {
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
